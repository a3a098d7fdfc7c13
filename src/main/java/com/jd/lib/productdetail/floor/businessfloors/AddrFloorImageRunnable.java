/*
 * Scales a bitmap from AddrFloorImageListener into a small square icon and shows it in the floor's
 * send view. Nothing is done once the floor is destroyed or the bitmap is unusable.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.graphics.Bitmap;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.corelib.utils.Log;

final class AddrFloorImageRunnable implements Runnable {

    final AddrFloorImageListener listener;
    final Bitmap loadedImage;

    AddrFloorImageRunnable(AddrFloorImageListener listener, Bitmap loadedImage) {
        this.listener = listener;
        this.loadedImage = loadedImage;
    }

    @Override
    public final void run() {
        // A recycled bitmap cannot be read by createScaledBitmap, so it is dropped here along with
        // null input and a destroyed floor.
        if (listener.floor.mIsDestroy || loadedImage == null || loadedImage.isRecycled()) {
            return;
        }

        // Width and height both come from dip2px(12.0f), so the scaled icon is square.
        int dimens_12dp = ProductDetailUtils.dip2px(12.0f);
        int dimens_12sp = ProductDetailUtils.dip2px(12.0f);
        try {
            Bitmap b = Bitmap.createScaledBitmap(loadedImage, dimens_12dp, dimens_12sp, true);
            if (listener.floor.mSendView != null && b != null) {
                // isJx is false when the floor has no business data; otherwise it follows
                // isNewBusinessJX().
                boolean isJx = listener.floor.wareBusinessData != null && listener.floor.wareBusinessData.isNewBusinessJX();
                listener.floor.mSendView.showContentImg(b, isJx);
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
    }
}
