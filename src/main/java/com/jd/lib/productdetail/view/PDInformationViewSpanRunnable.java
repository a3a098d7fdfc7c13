/*
 * Applies a ready image span to the name text on the view's thread. It reads the captured bitmap
 * and BasicInfo from the listener that posted it and builds the text with getImageSpan on the
 * outer view. It does nothing once that view is destroyed.
 */
package com.jd.lib.productdetail.view;

import android.text.style.ImageSpan;

    class PDInformationViewSpanRunnable implements Runnable {
        final PDInformationViewSpanImageListener imageListener;
        final ImageSpan span;

        PDInformationViewSpanRunnable(PDInformationViewSpanImageListener imageListener, ImageSpan span) {
            this.imageListener = imageListener;
            this.span = span;
        }

        @Override
        public void run() {
            if (!imageListener.outer.isDestory) {
                imageListener.outer.mDetailDesc.setText(imageListener.outer.getImageSpan(span, imageListener.loadBitmap, imageListener.basicInfo.name));
            }
        }
    }
