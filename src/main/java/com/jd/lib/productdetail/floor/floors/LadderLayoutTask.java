/*
 * Runnable that pads the second row of the three-step presale floor and then makes it visible.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

/**
 * 三阶梯预售：布局完成后给第二行加内边距并显示
 */
final class LadderLayoutTask implements Runnable {
    final PDYuShowFloor floor;

    LadderLayoutTask(PDYuShowFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        if (floor.m3Layout2 != null) {
            // The padding values are raw pixels, not dp.
            floor.m3Layout2.setPadding(5, 0, 5, 0);
            floor.m3Layout2.setVisibility(View.VISIBLE);
        }
    }
}
