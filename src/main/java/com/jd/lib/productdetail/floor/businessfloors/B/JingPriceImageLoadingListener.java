/*
 * When an image finishes loading, sets it as the background of the floor's reduce-notice icon and
 * shows the reduce-notice layout. The layout is left as it was when the bitmap is null or the
 * layout is missing.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class JingPriceImageLoadingListener extends JDSimpleImageLoadingListener {
    final BusinessJingPriceFloorB floor;

    JingPriceImageLoadingListener(BusinessJingPriceFloorB floor) {
        this.floor = floor;
    }

    @Override
    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
        super.onLoadingComplete(str, view, bitmap);
        if (bitmap != null && floor.mReduceNoticeLayout != null) {
            // Built with the floor's resources so the drawable takes the screen density.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(floor.getResources(), bitmap);
            // ViewCompat chooses the background setter that fits the running platform level.
            ViewCompat.setBackground(floor.mReduceNoticeIcon, bitmapDrawable);
            floor.mReduceNoticeLayout.setVisibility(View.VISIBLE);
        }
    }
}
