/*
 * Turns a loaded image into a VerticalImageSpan for the product name. The image is scaled with
 * createScaledBitmap, wrapped in a span and posted to the outer view as a
 * PDInformationViewSpanRunnable. That runnable combines the span with loadBitmap and the name from
 * basicInfo. Nothing is posted when the load gives null or scaling returns null.
 */
package com.jd.lib.productdetail.view;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

class PDInformationViewSpanImageListener extends JDSimpleImageLoadingListener {
        final PDInformationView outer;
        /**
         * This bitmap is captured at construction and passed unchanged to getImageSpan next to the
         * span. It is separate from the image this listener loads.
         */
        final Bitmap loadBitmap;
        final ProductDetailEntity.BasicInfo basicInfo;

        PDInformationViewSpanImageListener(PDInformationView outer, Bitmap loadedImage, ProductDetailEntity.BasicInfo basicInfo) {
            this.outer = outer;
            this.loadBitmap = loadedImage;
            this.basicInfo = basicInfo;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
            if (loadedImage != null) {
                Bitmap bitmap = outer.createScaledBitmap(loadedImage);
                if (bitmap != null) {
                    final VerticalImageSpan imageSpan = new VerticalImageSpan(outer.mContext, bitmap);
                    outer.post(new PDInformationViewSpanRunnable(this, imageSpan));
                }
            }
        }

    }
