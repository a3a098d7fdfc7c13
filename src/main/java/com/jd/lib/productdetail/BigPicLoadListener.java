package com.jd.lib.productdetail;

import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

/**
 * 放大图片的加载: 加载失败时关闭放大视图.
 */
final class BigPicLoadListener extends JDSimpleImageLoadingListener {
    final ProductDetailActivity activity;

    BigPicLoadListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        if (!activity.mIsDestroy && activity.mDetailIv != null) {
            activity.mDetailIv.setVisibility(View.GONE);
        }
    }
}
