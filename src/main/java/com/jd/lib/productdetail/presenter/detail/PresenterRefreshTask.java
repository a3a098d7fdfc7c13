/*
 * Reloads the product for a given SKU through the presenter's loader, passing the presenter's
 * arguments and whether to keep the current address.
 */
package com.jd.lib.productdetail.presenter.detail;

final class PresenterRefreshTask implements Runnable {
    final boolean keepAddress;
    final ProductDetailPresenter presenter;
    final String skuId;

    PresenterRefreshTask(ProductDetailPresenter productDetailPresenter, String skuId, boolean keepAddress) {
        presenter = productDetailPresenter;
        this.skuId = skuId;
        this.keepAddress = keepAddress;
    }

    @Override
    public final void run() {
        // The detached state is checked when the task runs, not when it is created.
        if (!presenter.detached) {
            presenter.loader.load(skuId, presenter.arguments, keepAddress);
        }
    }
}
