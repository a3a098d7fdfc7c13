/*
 * After the base listener's handling, sets the loaded bitmap as the reduce-notice icon's
 * background and reveals the reduce-notice layout.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class JingPriceImageListener extends JDSimpleImageLoadingListener {
    final BusinessJingPriceFloor floor;

    JingPriceImageListener(BusinessJingPriceFloor floorIn) {
        this.floor = floorIn;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // A null bitmap or a null layout leaves the layout's visibility as it was. The layout is
        // the view checked here, while the icon is the one that receives the background.
        if (loadedImage != null && floor.mReduceNoticeLayout != null) {
            // Building the drawable with the floor's resources gives it the screen density rather
            // than the default.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(floor.getResources(), loadedImage);
            ViewCompat.setBackground(floor.mReduceNoticeIcon, bitmapDrawable);
            floor.mReduceNoticeLayout.setVisibility(View.VISIBLE);
        }
    }
}
