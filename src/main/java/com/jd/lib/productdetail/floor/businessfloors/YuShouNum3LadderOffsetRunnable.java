/*
 * Offsets the floor's mYushouNum3Ladder so that it sits around a horizontal position. The left
 * margin is computed from the ladder's measured width, so the ladder must already be measured.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.widget.LinearLayout;

final class YuShouNum3LadderOffsetRunnable implements Runnable {

    final BusinessYuShouFloor floor;
    final int position;

    YuShouNum3LadderOffsetRunnable(BusinessYuShouFloor floor, int position) {
        this.floor = floor;
        this.position = position;
    }

    @Override
    public final void run() {
        int layoutWidth = floor.mYushouNum3Ladder.getMeasuredWidth() / 2;
        // center the ladder on the given position, never past the left edge
        int correct = position - layoutWidth - 2;
        // For example, position 50 with width 40 gives 50 - 20 - 2 = 28, and position 10 gives
        // -12, which is clamped to 0.
        if (correct < 0) {
            correct = 0;
        }
        // New WRAP_CONTENT params replace the existing ones, so only the left margin is kept.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = correct;
        floor.mYushouNum3Ladder.setLayoutParams(params);
    }
}
