/*
 * When the big sale image finishes loading and the floor is not destroyed, keeps the bitmap in
 * mBigSaleImage and shows it in mBigPromotionIcon. The other load callbacks keep the base
 * listener's behavior.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class SaleBigImageLoadListener extends JDSimpleImageLoadingListener {
    final BusinessSaleFloor floor;

    SaleBigImageLoadListener(BusinessSaleFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (!floor.mIsDestroy) {
            floor.mBigSaleImage = loadedImage;
            floor.mBigPromotionIcon.setImageBitmap(loadedImage);
        }
    }
}
