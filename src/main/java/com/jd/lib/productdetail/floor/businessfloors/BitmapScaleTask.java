/*
 * Scales a loaded bitmap to a fixed icon size and hands it to the floor's stock view as its prefix
 * bitmap, then asks the floor to draw with the holder's image URL. All state is reached through
 * holder.floor. Nothing happens once that floor is marked destroyed, or when the bitmap is null or
 * recycled.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.graphics.Bitmap;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.corelib.utils.Log;

final class BitmapScaleTask implements Runnable {
    final AddrImageListener holder;
    final Bitmap bitmap;

    BitmapScaleTask(AddrImageListener holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (!holder.floor.mIsDestroy && bitmap != null && !bitmap.isRecycled()) {
            int width = ProductDetailUtils.dip2px(68.0F);
            int height = ProductDetailUtils.dip2px(16.0F);
            // The base size is 68x16 dp, and imgType 2 widens it to 76 dp.
            if (holder.floor.addrEntity.imgType == 2) {
                width = ProductDetailUtils.dip2px(76.0F);
            }
            // This check runs last, so it overrides the imgType width: when the flag is set the
            // size is always 50x12 dp.
            if(holder.floor.mProduct!=null&&holder.floor.mProduct.isABTest800()){
                width=ProductDetailUtils.dip2px(50.0F);
                height=ProductDetailUtils.dip2px(12.0F);
            }
            try {
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                holder.floor.mStockView.setPrefixBitmap(scaleBitmap);
                holder.floor.startDraw(holder.imageUrl);
            } catch (Exception e) {
                holder.floor.startDraw(holder.imageUrl);
                if (Log.D) {
                    Log.d("exception", e.getMessage());
                }
            }
        }
    }
}
