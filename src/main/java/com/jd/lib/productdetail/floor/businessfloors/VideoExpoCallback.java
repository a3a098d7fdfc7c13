/*
 * Closes the top video player when the player reports it has closed, and sends an exposure event
 * when mode 2 is shown.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.floor.floors.topimagefloor.TopImageVideoFloor;

final class VideoExpoCallback implements TopImageVideoFloor.OnPlayerStateListener {
    final BusinessTopImageFloor floor;

    VideoExpoCallback(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClose() {
        // The close is skipped after destroy, so no teardown runs on a dead floor.
        if (!floor.mIsDestroy) {
            floor.closeTopVideoPlayer();
        }
    }

    @Override
    public final void onModeShown(int state) {
        // Only state 2 is reported. The other states, or missing analytics data, send nothing.
        if (state == 2 && floor.mMtaEntity != null) {
            ProductDetailUtils.sendExposureData("Productdetail_MainPicVideoSMExpo", floor.mMtaEntity.skuId, null, floor.mMtaEntity.shopId, floor.mMtaEntity.skuTag);
        }
    }
}
