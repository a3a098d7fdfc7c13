/*
 * Sets the left margin of the floor's mYushouNum3Ladder from a horizontal position and the
 * ladder's measured width, so it needs the ladder to have been measured.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.widget.LinearLayout;

final class YuShouNum3LadderLeftRunnable implements Runnable {

    final BusinessYuShouFloor floor;
    final int position;

    YuShouNum3LadderLeftRunnable(BusinessYuShouFloor floor, int position) {
        this.floor = floor;
        this.position = position;
    }

    @Override
    public final void run() {
        int layoutWidth = floor.mYushouNum3Ladder.getMeasuredWidth() / 2;
        // center the ladder on the given position, never past the left edge
        int correct = position - layoutWidth - 2;
        // For example, position 100 and measured width 60 give 100 - 30 - 2 = 68, while position
        // 20 gives -12, which is clamped to 0.
        if (correct < 0) {
            correct = 0;
        }
        // Fresh WRAP_CONTENT params replace the ladder's earlier ones, so any other margins are
        // reset.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = correct;
        floor.mYushouNum3Ladder.setLayoutParams(params);
    }
}
