/*
 * Scales a loaded icon to a square and hands it to the floor's send view, together with whether
 * the product's isJX flag is set.
 */
package com.jd.lib.productdetail.floor.floors;

import android.graphics.Bitmap;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.corelib.utils.Log;

/**
 * 把皮肤给的地址图标缩成 12dp 见方, 放到配送至一行
 */
class SendToIconRunnable implements Runnable {
    final PDServiceSendToFloor floor;
    final Bitmap loadedImage;

    SendToIconRunnable(PDServiceSendToFloor floor, Bitmap loadedImage) {
        this.floor = floor;
        this.loadedImage = loadedImage;
    }

    @Override
    public void run() {
        // Returns early for a destroyed floor, or for a null or recycled bitmap, because a
        // recycled source cannot be scaled.
        if (floor.mIsDestroy || loadedImage == null || loadedImage.isRecycled()) {
            return;
        }
        int size = ProductDetailUtils.dip2px(12.0f);
        try {
            // Both sides become dip2px(12) and the aspect ratio is not kept, so a 40x20 bitmap is
            // stretched into a square.
            Bitmap b = Bitmap.createScaledBitmap(loadedImage, size, size, true);
            if (floor.mSendView != null && b != null) {
                floor.mSendView.showContentImg(b, floor.mProduct != null && floor.mProduct.isJX);
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
    }
}
