/*
 * Gives the floor's m3Layout2 5 pixels of left and right padding and makes it visible, when that
 * layout exists.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

final class YuShouFloorPaddingRunnable implements Runnable {

    final BusinessYuShouFloor floor;

    YuShouFloorPaddingRunnable(BusinessYuShouFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        if (floor.m3Layout2 != null) {
            floor.m3Layout2.setPadding(5, 0, 5, 0);
            floor.m3Layout2.setVisibility(View.VISIBLE);
        }
    }
}
