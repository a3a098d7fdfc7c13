/*
 * Thumbnail load listener for one page of the large-image viewer. Whether the thumbnail loads or
 * fails, the large image is then requested, but only by the fragment marked as the start position.
 * Every other page ignores both outcomes.
 */
package com.jd.lib.productdetail.comment;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

/**
 * 缓存缩略图显示后，打开时所在的那页接着加载大图
 */
final class ImageLoadListener extends JDSimpleImageLoadingListener {

    final ImageFragment fragment;

    ImageLoadListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (fragment.isStartPosition) {
            fragment.loadLargeImage();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        if (fragment.isStartPosition) {
            fragment.loadLargeImage();
        }
    }
}
