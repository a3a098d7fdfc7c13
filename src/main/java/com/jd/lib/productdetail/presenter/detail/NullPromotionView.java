/*
 * Null-object IPromotionPackUI that PromotionPackPresenter returns from createNullObject. Every
 * method ignores its input, so calls routed here change nothing on screen, and isRetain reports
 * false.
 */
package com.jd.lib.productdetail.presenter.detail;

import android.view.View;

import com.jd.lib.productdetail.core.base.ui.IPromotionPackUI;
import com.weltetia.common.entity.Pack;

import java.util.List;

final class NullPromotionView implements IPromotionPackUI {
    final PromotionPackPresenter presenter;

    NullPromotionView(PromotionPackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void bindData2View(List list) {

    }

    @Override
    public void showBottomDialog(View rootView) {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onAdd2CarClick(Pack pack, String type) {

    }

    @Override
    public void onAdd2DrugListClick(String wareId) {

    }

    @Override
    public void onExpandView(Object object) {

    }
}
