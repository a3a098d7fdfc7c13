/* Stand-in for the platform's zoomable picture view: a double tap zooms in twice, another zooms back out. */
package com.weltetia.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CooTouchImageView extends ImageView {
    private final GestureDetector detector;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private boolean zoomed;

    public CooTouchImageView(Context context) {
        this(context, null);
    }

    public CooTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e)) {
                    return true;
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null && doubleTapListener.onDoubleTap(e)) {
                    return true;
                }
                setZoomed(!zoomed, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        this.doubleTapListener = listener;
    }

    public boolean isZoomed() {
        return zoomed;
    }

    public void resetZoom() {
        setZoomed(false, getWidth() / 2f, getHeight() / 2f);
    }

    private void setZoomed(boolean zoom, float x, float y) {
        zoomed = zoom;
        setPivotX(x);
        setPivotY(y);
        setScaleX(zoom ? 2f : 1f);
        setScaleY(zoom ? 2f : 1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
