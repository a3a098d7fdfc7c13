package com.jd.lib.productdetail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.jd.lib.productdetail.core.entitys.warebusiness.PDSkinEntity;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

/**
 * 皮肤顶图加载: 成功时标题栏以顶图为背景, 失败时只用皮肤颜色.
 */
final class JumpClickListener extends JDSimpleImageLoadingListener {
    final ProductDetailActivity activity;
    final PDSkinEntity skin;

    JumpClickListener(ProductDetailActivity activity, PDSkinEntity skin) {
        this.activity = activity;
        this.skin = skin;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (activity.mIsDestroy || activity.mMainNaviHolder == null) {
            return;
        }
        if (loadedImage != null) {
            activity.mMainNaviHolder.setSkinWithBg(skin, new BitmapDrawable(activity.getResources(), loadedImage), activity.product.isFxyl);
        } else {
            activity.mMainNaviHolder.setSkinColors(skin, activity.product.isFxyl);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        if (!activity.mIsDestroy && activity.mMainNaviHolder != null) {
            activity.mMainNaviHolder.setSkinColors(skin, activity.product.isFxyl);
        }
    }
}
