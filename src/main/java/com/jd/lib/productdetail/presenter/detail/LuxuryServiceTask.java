/*
 * Chooses how the user contacts the shop: a bottom service dialog when luxury service is requested
 * and the shop offers it, otherwise the presenter's contactShop.
 */
package com.jd.lib.productdetail.presenter.detail;

import com.jd.lib.productdetail.view.PDBottomServiceDialog;

final class LuxuryServiceTask implements Runnable {
    final ProductDetailPresenter presenter;
    final boolean luxury;

    LuxuryServiceTask(ProductDetailPresenter productDetailPresenter, boolean luxury) {
        presenter = productDetailPresenter;
        this.luxury = luxury;
    }

    @Override
    public final void run() {
        // Without shop info neither path runs. contactShop still receives the original flag, which
        // can be true for a shop that lacks luxury service.
        if (presenter.productDetail.mShopInfo != null) {
            if (luxury && presenter.productDetail.mShopInfo.isLuxuryService()) {
                presenter.serviceDialog = new PDBottomServiceDialog(presenter.activity, presenter.productDetail);
                presenter.serviceDialog.show();
            } else {
                presenter.contactShop(luxury);
            }
        }
    }
}
