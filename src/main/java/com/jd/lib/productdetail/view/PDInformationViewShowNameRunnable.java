package com.jd.lib.productdetail.view;

import android.graphics.Bitmap;

    class PDInformationViewShowNameRunnable implements Runnable {
        final PDInformationViewImageListener pDInformationViewImageListener;
        final Bitmap tempImage;

        PDInformationViewShowNameRunnable(PDInformationViewImageListener pDInformationViewImageListener, Bitmap bitmap) {
            this.pDInformationViewImageListener = pDInformationViewImageListener;
            this.tempImage = bitmap;
        }

        @Override
        public void run() {
            if (!pDInformationViewImageListener.outer.isDestory && tempImage != null) {
                pDInformationViewImageListener.outer.showNameWithBitmap(tempImage);
            }
        }
    }
