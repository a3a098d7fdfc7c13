/*
 * Bridges an image load to the address floor: when a bitmap arrives, it wraps this listener and
 * the bitmap in a BitmapScaleTask and hands it to the floor's post. The floor and image URL given
 * at construction stay in the listener for that task.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class AddrImageListener extends JDSimpleImageLoadingListener {
    final BusinessAddrFloor floor;
    final String imageUrl;

    AddrImageListener(BusinessAddrFloor floorIn, String imageUrlIn) {
        this.floor = floorIn;
        this.imageUrl = imageUrlIn;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is passed on without a null check, so a null loadedImage reaches the task
        // as-is.
        floor.post(new BitmapScaleTask(this, loadedImage));
    }
}
