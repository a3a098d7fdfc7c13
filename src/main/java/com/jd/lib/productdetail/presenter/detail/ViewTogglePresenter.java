/*
 * Shows or hides content on the attached toggle UI. With no constructor UI, ui stays null and both
 * calls do nothing until the first attach. Detach leaves ui in place, so later calls still reach
 * the last attached UI.
 */
package com.jd.lib.productdetail.presenter.detail;

import com.jd.lib.productdetail.core.base.ui.IContentToggleUI;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public final class ViewTogglePresenter extends BasePresenter<IContentToggleUI> {

    private IContentToggleUI ui;

    @Override
    protected void onSuspend() {

    }

    @Override
    protected void onAttach(IBaseUI newUI) {
        this.ui = (IContentToggleUI) newUI;
    }

    @Override
    protected void onDetach(IBaseUI oldUI) {

    }

    @Override
    protected IContentToggleUI createNullObject() {
        return null;
    }

    public void showContent() {
        if (null != ui) {
            ui.showContent();
        }
    }

    public void hideContent() {
        if (null != ui) {
            ui.hideContent();
        }
    }

    public final void onEvent(BaseEvent event) {
    }

    public final void onEventMainThread(BaseEvent event) {
    }
}
