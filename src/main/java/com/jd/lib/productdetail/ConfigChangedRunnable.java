package com.jd.lib.productdetail;

import android.content.res.Configuration;

/**
 * 屏幕配置变化 500ms 后 (重新布局已完成) 通知内容区.
 */
final class ConfigChangedRunnable implements Runnable {
    final ProductDetailActivity activity;
    final Configuration configuration;

    ConfigChangedRunnable(ProductDetailActivity activity, Configuration configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override
    public void run() {
        if (!activity.mIsDestroy && activity.mContentHolder != null) {
            activity.mContentHolder.onConfigurationChanged(configuration);
        }
    }
}
