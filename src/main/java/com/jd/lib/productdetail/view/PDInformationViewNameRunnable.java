/*
 * Renders the product name into mDetailDesc with an image prefix, using the bitmap and BasicInfo
 * captured at construction. It turns the outer view into a bitmap with viewToDrawable and, when
 * that succeeds, wraps it in a VerticalImageSpan for getImageSpan. When it fails, getImageSpan
 * gets a null span instead. The separate label layout is hidden afterwards.
 */
package com.jd.lib.productdetail.view;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

class PDInformationViewNameRunnable implements Runnable {

    final PDInformationView outer;
    final Bitmap loadBitmap;
    final ProductDetailEntity.BasicInfo basicInfo;

    PDInformationViewNameRunnable(PDInformationView outer, Bitmap loadedImage, ProductDetailEntity.BasicInfo basicInfo) {
        this.outer = outer;
        this.loadBitmap = loadedImage;
        this.basicInfo = basicInfo;
    }

    @Override
    public void run() {
        // Does nothing after the outer view is destroyed or while mDetailDesc is still null.
        if (!outer.isDestory && outer.mDetailDesc != null) {
            Bitmap bitmap = outer.viewToDrawable();
            if (bitmap != null ) {
                VerticalImageSpan imageSpan = new VerticalImageSpan(outer.mContext, bitmap);
                outer.mDetailDesc.setText(outer.getImageSpan(imageSpan, loadBitmap, basicInfo.name));
            } else {
                outer.mDetailDesc.setText(outer.getImageSpan(null, loadBitmap, basicInfo.name));
            }
            outer.mDetailLabelLayout.setVisibility(View.GONE);
        }
    }

}
