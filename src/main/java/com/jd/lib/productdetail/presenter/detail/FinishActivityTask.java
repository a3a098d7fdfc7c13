/*
 * Closes the presenter's activity when run, so the close can be handed around as a Runnable.
 */
package com.jd.lib.productdetail.presenter.detail;

final class FinishActivityTask implements Runnable {
    final ProductDetailPresenter presenter;

    FinishActivityTask(ProductDetailPresenter productDetailPresenner) {
        presenter = productDetailPresenner;
    }

    @Override
    public final void run() {
        presenter.activity.finish();
    }
}
