/*
 * When an address-floor image finishes loading, hands the bitmap to an ImageScaleRunnable that is
 * posted through the floor. Callbacks not overridden here keep the behaviour of
 * JDSimpleImageLoadingListener.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class AddrImageLoadListener extends JDSimpleImageLoadingListener {

    final BusinessAddrFloor floor;

    AddrImageLoadListener(BusinessAddrFloor floor) {
        super();
        this.floor = floor;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The runnable gets this listener and the loaded bitmap. Posting defers the work to the
        // floor's queue instead of running it inside the loader callback.
        floor.post(new ImageScaleRunnable(this, loadedImage));
    }
}
