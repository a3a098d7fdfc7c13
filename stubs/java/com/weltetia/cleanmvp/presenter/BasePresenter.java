/*
 * Stand-in for the platform's BasePresenter: keeps the attached UI (or the subclass's null
 * object while none is attached) and tells the subclass of attach and detach.
 */
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

public abstract class BasePresenter<UI extends IBaseUI> {
    private IBaseUI ui;
    private IBaseUI nullObject;

    /** Attaches ui; attaching the UI already attached again does nothing. */
    public void attachUI(IBaseUI ui) {
        if (ui == null || this.ui == ui) {
            return;
        }
        if (this.ui != null) {
            IBaseUI old = this.ui;
            this.ui = null;
            onDetach(old);
        }
        this.ui = ui;
        onAttach(ui);
    }

    /** Detaches ui when it is the one attached. */
    public void detachUI(IBaseUI ui) {
        if (ui == null || this.ui != ui) {
            return;
        }
        this.ui = null;
        if (!ui.isRetain()) {
            onSuspend();
        }
        onDetach(ui);
    }

    public boolean isUIAttached(IBaseUI ui) {
        return ui != null && this.ui == ui;
    }

    /** The attached UI, or else the null object of createNullObject. */
    @SuppressWarnings("unchecked")
    public UI getUI() {
        if (ui != null) {
            return (UI) ui;
        }
        if (nullObject == null) {
            nullObject = createNullObject();
        }
        return (UI) nullObject;
    }

    protected IBaseUI createNullObject() {
        return null;
    }

    protected void onAttach(IBaseUI ui) {
    }

    protected void onDetach(IBaseUI ui) {
    }

    /** Called when the UI goes away for good (not kept over a configuration change). */
    protected void onSuspend() {
    }

    public void onEvent(BaseEvent event) {
    }

    /** The same event delivered on the main thread. */
    public void onEventMainThread(BaseEvent event) {
    }
}
