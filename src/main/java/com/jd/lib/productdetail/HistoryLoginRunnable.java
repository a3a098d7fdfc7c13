package com.jd.lib.productdetail;

/**
 * 登录后加载浏览历史.
 */
final class HistoryLoginRunnable implements Runnable {
    final ProductDetailActivity activity;

    HistoryLoginRunnable(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.mIsDestroy && activity.mHistoryPage != null) {
            activity.mHistoryPage.show();
        }
    }
}
