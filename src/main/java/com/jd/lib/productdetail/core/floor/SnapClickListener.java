/*
 * Click listener that calls supportContent(true) on its floor, and ignores clicks after the floor
 * is destroyed.
 */
package com.jd.lib.productdetail.core.floor;

import android.view.View;

/**
 * 点击快照时立即显示真实内容
 */
final class SnapClickListener implements View.OnClickListener {
    final BaseFloor floor;

    SnapClickListener(BaseFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onClick(View v) {
        if (!floor.mIsDestroy) {
            floor.supportContent(true);
        }
    }
}
