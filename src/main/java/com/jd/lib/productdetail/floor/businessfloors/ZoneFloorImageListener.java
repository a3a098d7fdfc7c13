/*
 * Forwards a loaded, non-null bitmap through the zone floor's post method to
 * ZoneFloorImageRunnable, which turns it into the title's end icon.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class ZoneFloorImageListener extends JDSimpleImageLoadingListener {

    final BusinessZoneFloor floor;

    ZoneFloorImageListener(BusinessZoneFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap is dropped here, so the runnable does not check for it.
        if (loadedImage != null) {
            floor.post(new ZoneFloorImageRunnable(this, loadedImage));
        }
    }
}
