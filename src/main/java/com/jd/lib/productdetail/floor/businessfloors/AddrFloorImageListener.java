/*
 * Receives the result of an address-floor image load and queues the bitmap through the floor's
 * post method, where AddrFloorImageRunnable scales and shows it.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class AddrFloorImageListener extends JDSimpleImageLoadingListener {

    final BusinessAddrFloor floor;

    AddrFloorImageListener(BusinessAddrFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The listener itself does no null or destroy checks; the runnable does them.
        floor.post(new AddrFloorImageRunnable(this, loadedImage));
    }
}
