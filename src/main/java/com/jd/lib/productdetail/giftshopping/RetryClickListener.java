/*
 * Retry button on the error view: reaches the activity through the ShowErrorRunnable it was built
 * with and calls initData again.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;

/**
 * 加载失败页的重试: 重新请求购物车与包装
 */
final class RetryClickListener implements View.OnClickListener {

    final ShowErrorRunnable runnable;

    RetryClickListener(ShowErrorRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        runnable.activity.initData();
    }
}
