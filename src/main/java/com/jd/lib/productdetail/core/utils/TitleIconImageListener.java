/*
 * Turns image loader callbacks into TitleIconListener calls. A loaded bitmap is handed over. A
 * null bitmap or a failed load asks the listener to drop its old icon.
 */
package com.jd.lib.productdetail.core.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

/**
 * TitleIconLoader 的图片回调.
 */
final class TitleIconImageListener extends JDSimpleImageLoadingListener {
    final TitleIconLoader.TitleIconListener listener;

    TitleIconImageListener(TitleIconLoader.TitleIconListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The listener may be null, because TitleIconLoader passes on whatever it receives, so
        // both callbacks check it first.
        if (listener == null) {
            return;
        }
        if (loadedImage != null) {
            listener.onDownloadImage(loadedImage);
        } else {
            // A load that completes without a bitmap is treated like a failure.
            listener.recycleImage();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        if (listener != null) {
            listener.recycleImage();
        }
    }
}
