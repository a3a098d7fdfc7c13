/*
 * Gesture callbacks for a large image. A confirmed single tap goes to the host activity and is
 * consumed. Both double-tap callbacks return false, leaving them to the image view.
 */
package com.jd.lib.productdetail.comment;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 大图单击：交给宿主切换上下栏；双击缩放由图片控件自己处理
 */
final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {

    final ImageFragment fragment;

    DoubleTapListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Without a host activity the single tap is not consumed.
        if (fragment.activity != null) {
            fragment.activity.onSingleTapConfirmed();
            return true;
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
