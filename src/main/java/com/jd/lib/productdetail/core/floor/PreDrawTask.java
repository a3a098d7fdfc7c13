/*
 * Runnable that detaches a floor's view from the parent it was pre-rendered in, and does nothing
 * once the floor is destroyed.
 */
package com.jd.lib.productdetail.core.floor;

import android.view.View;
import android.view.ViewGroup;

/**
 * 预渲染完成后把楼层从临时父布局上取下
 */
final class PreDrawTask implements Runnable {
    final BaseFloor floor;
    final ViewGroup parent;

    PreDrawTask(BaseFloor floor, ViewGroup parent) {
        this.floor = floor;
        this.parent = parent;
    }

    @Override
    public void run() {
        if (floor.mIsDestroy || parent == null) {
            return;
        }
        View view = floor.getView();
        // Skips the removal if the view has since been moved to a different parent.
        if (view != null && view.getParent() == parent) {
            parent.removeView(view);
        }
    }
}
