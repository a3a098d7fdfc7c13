/*
 * Turns a single tap into a click on the floor's root view, and ignores every other gesture.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SpecificationsGestureListener implements GestureDetector.OnGestureListener {
    final Pd3cInfoSpecificationsFloor floor;

    SpecificationsGestureListener(Pd3cInfoSpecificationsFloor floor) {
        this.floor = floor;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning false leaves the down event unconsumed, so the touched view's own handling,
        // such as scrolling, still receives the gesture.
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        // Routing the tap through floor.onClick makes a tap anywhere on the touched view act like
        // a tap on the floor itself.
        floor.onClick(floor.mRootView);
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }
}
