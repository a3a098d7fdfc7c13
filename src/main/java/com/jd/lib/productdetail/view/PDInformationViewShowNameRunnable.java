/*
 * Runs on the view's thread after PDInformationViewImageListener posts it and shows the name with
 * the prepared bitmap. It reaches the view through the listener's outer field and skips the call
 * when that view is destroyed or the bitmap is null.
 */
package com.jd.lib.productdetail.view;

import android.graphics.Bitmap;

    class PDInformationViewShowNameRunnable implements Runnable {
        final PDInformationViewImageListener imageListener;
        final Bitmap tempImage;

        PDInformationViewShowNameRunnable(PDInformationViewImageListener imageListener, Bitmap bitmap) {
            this.imageListener = imageListener;
            this.tempImage = bitmap;
        }

        @Override
        public void run() {
            if (!imageListener.outer.isDestory && tempImage != null) {
                imageListener.outer.showNameWithBitmap(tempImage);
            }
        }
    }
