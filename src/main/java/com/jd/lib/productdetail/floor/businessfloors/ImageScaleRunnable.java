/*
 * Scales a loaded bitmap to dip2px(12) pixels on each side and shows it in the address floor's
 * send view, with isJx taken from the floor's business data.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.graphics.Bitmap;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.corelib.utils.Log;

final class ImageScaleRunnable implements Runnable {

    final AddrImageLoadListener holder;
    final Bitmap mBitmap;

    ImageScaleRunnable(AddrImageLoadListener holder, Bitmap mBitmap) {
        this.holder = holder;
        this.mBitmap = mBitmap;
    }

    @Override
    public final void run() {
        // Returns early when the floor is destroyed or the bitmap is null or recycled, since a
        // recycled bitmap cannot be scaled.
        if (holder.floor.mIsDestroy || mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        int dimens_12dp = ProductDetailUtils.dip2px(12.0f);
        int dimens_12sp = ProductDetailUtils.dip2px(12.0f);
        try {
            Bitmap b = Bitmap.createScaledBitmap(mBitmap, dimens_12dp, dimens_12sp, true);
            if (holder.floor.mSendView != null && b != null) {
                // A null wareBusinessData counts as not JX.
                boolean isJx = holder.floor.wareBusinessData != null && holder.floor.wareBusinessData.isNewBusinessJX();
                holder.floor.mSendView.showContentImg(b, isJx);
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
    }
}
