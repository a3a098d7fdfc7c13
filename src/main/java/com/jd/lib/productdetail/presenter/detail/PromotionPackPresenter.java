/*
 * Forwards promotion pack data and user actions to the current UI: showing or closing the bottom
 * dialog, binding packs, adding a pack to the cart or a ware to the drug list, and expanding an
 * item. Each forward is skipped when ui is null. The UI given to the constructor is replaced on
 * each attach, and detach leaves it in place, so calls made after a detach still reach the last
 * attached UI.
 */
package com.jd.lib.productdetail.presenter.detail;

import android.view.View;

import com.jd.lib.productdetail.core.base.ui.IPromotionPackUI;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.jd.lib.productdetail.view.PDProductPacksItemView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.Pack;

import java.util.List;

/**
 * 促销套装
 */
public final class PromotionPackPresenter extends BasePresenter<IPromotionPackUI> {

    private IPromotionPackUI ui;

    public PromotionPackPresenter(IPromotionPackUI ui) {
        this.ui = ui;
    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected void onAttach(IBaseUI newUI) {
        this.ui = (IPromotionPackUI) newUI;
    }

    @Override
    protected void onDetach(IBaseUI oldUI) {

    }


    @Override
    protected IPromotionPackUI createNullObject() {
        // Gives the base presenter a NullPromotionView, whose methods do nothing.
        return new NullPromotionView(this);
    }

    public final void onEvent(BaseEvent event) {
    }

    public final void onEventMainThread(BaseEvent event) {
    }

    public void showBottomDialog(View rootView) {
        if (ui != null) {
            ui.showBottomDialog(rootView);
        }
    }

    public void dismissDialog() {
        if (ui != null) {
            ui.dismissDialog();
        }
    }

    public void bindPacks(List<PdPromotionPackEntry> packs) {
        if (ui != null) {
            // Packs are passed on through the interface's raw List.
            ui.bindData2View(packs);;
        }
    }

    public void addPackToCart(Pack pack, String type) {
        if(ui != null) {
            ui.onAdd2CarClick(pack, type);
        }
    }

    public void addToDrugList(String wareId) {
        if(ui != null) {
            ui.onAdd2DrugListClick(wareId);
        }
    }

    public void expandView(PDProductPacksItemView view) {
        if(ui != null) {
            // The item view is handed on as a plain Object.
            ui.onExpandView(view);
        }
    }
}
