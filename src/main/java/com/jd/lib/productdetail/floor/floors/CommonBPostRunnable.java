/*
 * Runnable run after floor B is bound. It takes the root's width minus its padding and the widths
 * of the visible icons, and sets what remains as the text's maximum width.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

/**
 * 绑定后按根布局宽度限制文字宽度，给两侧图标留出位置
 */
final class CommonBPostRunnable implements Runnable {
    final PDCommonBFloor floor;

    CommonBPostRunnable(PDCommonBFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        // Skips the work once the floor is destroyed or its views are missing.
        if (floor.isDestroy || floor.mRootView == null || floor.textView == null) {
            return;
        }
        // Example: a root 360 wide with 12 of padding on each side and a visible icon 20 wide
        // leaves 360 - 24 - 20 = 316.
        int width = floor.mRootView.getWidth() - floor.mRootView.getPaddingLeft() - floor.mRootView.getPaddingRight();
        if (floor.iconView != null && floor.iconView.getVisibility() == View.VISIBLE) {
            width -= floor.iconView.getWidth();
        }
        if (floor.iView != null && floor.iView.getVisibility() == View.VISIBLE) {
            width -= floor.iView.getWidth();
        }
        // A zero or negative result, as before layout, leaves the current max width alone.
        if (width > 0) {
            floor.textView.setMaxWidth(width);
        }
    }
}
