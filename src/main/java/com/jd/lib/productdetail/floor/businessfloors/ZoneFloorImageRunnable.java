/*
 * Sets a loaded bitmap as the right-hand compound drawable of the zone floor's title, sized from
 * half its pixel dimensions taken as dp, with 5 dp padding. Nothing is done once the floor is
 * destroyed or when there is no title view.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class ZoneFloorImageRunnable implements Runnable {

    final ZoneFloorImageListener listener;
    final Bitmap bitmap;

    ZoneFloorImageRunnable(ZoneFloorImageListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (!listener.floor.mIsDestroy && listener.floor.opTitle != null) {
            Drawable drawable = new BitmapDrawable(bitmap);
            int w = bitmap.getWidth() / 2;
            int h = bitmap.getHeight() / 2;
            // setCompoundDrawables uses these bounds as given. For example, a 40 by 20 bitmap
            // gives w 20 and h 10, and bounds of dip2px(20) by dip2px(10).
            drawable.setBounds(0, 0, ProductDetailUtils.dip2px((float) w), ProductDetailUtils.dip2px((float) h));
            listener.floor.opTitle.setCompoundDrawables(null, null, drawable, null);
            listener.floor.opTitle.setCompoundDrawablePadding(ProductDetailUtils.dip2px(5.0f));
        }
    }
}
