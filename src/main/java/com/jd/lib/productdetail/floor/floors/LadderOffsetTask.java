/*
 * Runnable that places the three-step presale count label. It centres the measured label on the
 * given x position, shifts it 2 more pixels left, and clamps the result at zero.
 */
package com.jd.lib.productdetail.floor.floors;

import android.widget.LinearLayout;

/**
 * 三阶梯预售人数：量好宽度后居中放到当前阶梯的位置，不越过左边
 */
final class LadderOffsetTask implements Runnable {
    final PDYuShowFloor floor;
    final int position;

    LadderOffsetTask(PDYuShowFloor floor, int position) {
        this.floor = floor;
        this.position = position;
    }

    @Override
    public void run() {
        if (floor.mYushouNum3Ladder == null) {
            return;
        }
        // Example: position 100 with a measured width of 40 gives 100 - 20 - 2 = 78; a width of
        // 240 would give -22, which is clamped to 0.
        int leftMargin = position - floor.mYushouNum3Ladder.getMeasuredWidth() / 2 - 2;
        // Fresh wrap-content params replace whatever the label had before.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = leftMargin < 0 ? 0 : leftMargin;
        floor.mYushouNum3Ladder.setLayoutParams(params);
    }
}
