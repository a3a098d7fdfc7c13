/*
 * Preloads the AR makeup page for the top-image floor, but only on Wi-Fi and while the floor is
 * still alive.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.weltetia.jdsdk.utils.NetUtils;

final class ArPreloadRunnable implements Runnable {
    final BusinessTopImageFloor floor;

    ArPreloadRunnable(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {

        // The destroy flag is checked at run time because the runnable can run after the floor has
        // been torn down.
        if (!floor.mIsDestroy && NetUtils.isWifi()) {

            // There is nothing to preload unless the entity exists and has its AR flag set.
            if (floor.mTopImageEntity != null && floor.mTopImageEntity.isShowAR) {

                // A null arMakeup skips the preload without any error.
                if (floor.mTopImageEntity.arMakeup != null) {
                    AppJumpHelper.preload(floor.getContext(), floor.mTopImageEntity.arMakeup.preLoadUrl);
                }
            }
        }
    }
}
