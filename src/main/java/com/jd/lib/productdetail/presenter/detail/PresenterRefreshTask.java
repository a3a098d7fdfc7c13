package com.jd.lib.productdetail.presenter.detail;

/**
 * Deferred load. detached is checked when the task runs, not when it is created, and arguments is
 * also read at run time.
 */
final class PresenterRefreshTask implements Runnable {
    final boolean flag;
    final ProductDetailPresenter presenter;
    final String key;

    PresenterRefreshTask(ProductDetailPresenter productDetailPresenter, String str, boolean value) {
        presenter = productDetailPresenter;
        key = str;
        flag = value;
    }

    @Override
    public final void run() {
        if (!presenter.detached) {
            presenter.loader.load(key, presenter.arguments, flag);
        }
    }
}
