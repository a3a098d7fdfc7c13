/*
 * Calls the YuYue banner floor's checkWidth through the BaseFloor.FloorRunnable runs() hook, and
 * skips the call once the floor is destroyed.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.weltetia.sdk.platform.floor.BaseFloor;

final class YuYueBannerCheckWidthRunnable extends BaseFloor.FloorRunnable {

    final BusinessYuYueBannerFloor floor;

    YuYueBannerCheckWidthRunnable(BusinessYuYueBannerFloor floor) {
        super(floor);
        this.floor = floor;
    }

    @Override
    public final void runs() {
        if (!floor.mIsDestroy) {
            floor.checkWidth();
        }
    }
}
