/*
 * Stand-in for the platform class of the same name: told how loading a picture by address goes. It is
 * an image-loading listener, so JDImageUtils.loadImage takes it as it is.
 */
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

public abstract class TargetListener implements JDImageLoadingListener {
    public abstract void onStart();

    public abstract void onProgress(int progress);

    public abstract void onEnd(Bitmap bitmap);

    public abstract void onError(Throwable throwable);

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        onStart();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        onError(failReason == null ? null : failReason.getCause());
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        onProgress(100);
        onEnd(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        onError(null);
    }
}
