package com.jd.lib.productdetail;

/**
 * 返回键防抖: 处理一次返回键 500ms 后允许处理下一次.
 */
final class ResetKeyDispatchRunnable implements Runnable {
    final ProductDetailActivity activity;

    ResetKeyDispatchRunnable(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mOnKeyDispach = false;
    }
}
