/*
 * Handles a finished image load for PDInformationView. A non-null bitmap is scaled with
 * createScaledBitmap inside the callback, then posted to the view, where
 * PDInformationViewShowNameRunnable shows the name with it. A null bitmap is only logged.
 */
package com.jd.lib.productdetail.view;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.corelib.utils.Log;

class PDInformationViewImageListener extends JDSimpleImageLoadingListener {

    final PDInformationView outer;

    PDInformationViewImageListener(PDInformationView outer) {
        this.outer = outer;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        if (Log.D) {
            Log.d("PDInformationView", "loadedImage == NULL  = " + (loadedImage == null));
        }
        if (loadedImage != null) {
            final Bitmap tempImage = outer.createScaledBitmap(loadedImage);
            // post moves the name update onto the view's UI thread. The runnable reaches the view
            // through this listener's outer field.
            outer.post(new PDInformationViewShowNameRunnable(this, tempImage));
        }
    }

}
