/*
 * Reports video sound toggles and the start of trailer playback for the top-image floor. When a
 * trailer starts, it also shows the page-number indicator again.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.floor.floors.topimagefloor.TopImageVideoFloor;

final class TrailerCallback implements TopImageVideoFloor.OnVideoPlayListener {
    final BusinessTopImageFloor floor;

    TrailerCallback(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onSoundChanged(boolean isMuted) {
        // 点击静音或非静音 mta
        if (floor.mMtaEntity != null) {
            // Muted is reported as "0" and unmuted as "1". The report is skipped without analytics
            // data.
            ProductDetailUtils.onClick("Productdetail_MainPicVideoSound", isMuted ? "0" : "1", "com.jd.lib.productdetail.ProductDetailActivity", floor.mMtaEntity.skuId);
        }
    }

    @Override
    public final void onTrailerPlay() {
        // This runs whether or not analytics data exists, and it reverses the hiding that
        // PageVisibilityCallback does on the first frame and on completion.
        floor.setPageNoVisible(View.VISIBLE);
        // 开始播放预告片的 mta
        if (floor.mMtaEntity != null) {
            ProductDetailUtils.sendExposureData("Productdetail_MainPicVideoTrailerPlay", floor.mMtaEntity.skuId, null, floor.mMtaEntity.shopId, floor.mMtaEntity.skuTag);
        }
    }
}
