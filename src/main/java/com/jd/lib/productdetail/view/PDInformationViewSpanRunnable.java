package com.jd.lib.productdetail.view;

import android.text.style.ImageSpan;

    class PDInformationViewSpanRunnable implements Runnable {
        final PDInformationViewSpanImageListener pDInformationViewSpanImageListener;
        final ImageSpan span;

        PDInformationViewSpanRunnable(PDInformationViewSpanImageListener pDInformationViewSpanImageListener, ImageSpan span) {
            this.pDInformationViewSpanImageListener = pDInformationViewSpanImageListener;
            this.span = span;
        }

        @Override
        public void run() {
            if (!pDInformationViewSpanImageListener.outer.isDestory) {
                pDInformationViewSpanImageListener.outer.mDetailDesc.setText(pDInformationViewSpanImageListener.outer.getImageSpan(span, pDInformationViewSpanImageListener.loadBitmap, pDInformationViewSpanImageListener.basicInfo.name));
            }
        }
    }
