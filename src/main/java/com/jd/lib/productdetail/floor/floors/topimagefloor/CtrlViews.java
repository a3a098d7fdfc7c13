/*
 * Keeps the mark tag row in step with the control bar. Showing the bar reveals the tags only when
 * at least one mark button exists, and hiding the bar always hides them.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.view.View;

/**
 * 控制栏显示时打点标签一起显示
 */
final class CtrlViews implements TopImageVideoFloor.CtrlViewListener {
    final TopImageVideoFloor floor;

    CtrlViews(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onShow() {
        if (floor.tagGroup != null && floor.tagButtons != null && floor.tagButtons.size() > 0) {
            floor.tagGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
        if (floor.tagGroup != null) {
            floor.tagGroup.setVisibility(View.GONE);
        }
    }
}
