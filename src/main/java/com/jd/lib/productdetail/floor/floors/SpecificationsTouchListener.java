/*
 * Feeds every touch on the view into the gesture detector and returns its result, which decides
 * whether the view consumes the event.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class SpecificationsTouchListener implements View.OnTouchListener {
    final Pd3cInfoSpecificationsFloor floor;
    final GestureDetector detector;

    SpecificationsTouchListener(Pd3cInfoSpecificationsFloor floor, GestureDetector gestureDetector) {
        this.floor = floor;
        this.detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.detector.onTouchEvent(motionEvent);
    }
}
