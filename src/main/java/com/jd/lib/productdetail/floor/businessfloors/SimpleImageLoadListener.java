/*
 * Image-load listener that hides the target view when loading fails. Its other three callbacks do
 * nothing.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class SimpleImageLoadListener implements JDImageLoadingListener {

    final BusinessTopImageFloor floor;

    SimpleImageLoadListener(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // A null view is skipped, so a failure with no bound view is ignored.
        if (view != null) {
            // GONE removes the view from layout as well as hiding it, so the broken image takes up
            // no space.
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
