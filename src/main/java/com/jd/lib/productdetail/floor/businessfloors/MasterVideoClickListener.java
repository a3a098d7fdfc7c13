/*
 * Handles a click on the master video button. If a master video exists, it returns the pager to
 * its first page and starts playback, either by preparing the player view or by playing the video
 * directly. It then reports the click with a type code that depends on the optimize and autoPlay
 * settings.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessMaterVideoInfo;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class MasterVideoClickListener implements View.OnClickListener {
    final BusinessTopImageFloor floor;

    MasterVideoClickListener(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View view) {

        // 主视频播放
        if (floor.mTopImageEntity.videoControl.isHasMasterVideo()) {
            // 点击 自动回到第一页, 播放 视频
            if (floor.mViewPager != null && floor.mViewPager.getCurrentItem() != 0) {
                // Playback happens on page 0, so the pager is moved there first when it shows
                // another page.
                floor.mViewPager.setCurrentItem(0);
            }

            if (floor.mTopVideoPlayerComponent != null && floor.mTopVideoPlayerComponent.isClickLocked()) {
                // When the player component has clicks locked, this returns early and also skips
                // the analytics report below.
                return;
            }

            WareBusinessMaterVideoInfo data = floor.mTopImageEntity.videoControl.masterVideo;
            // master 视频优化
            if (floor.mTopImageEntity.videoControl.optimize) {
                // 开始预加载 视频播放器
                floor.preparePlayerView(false);
            } else {
                // master 视频未优化
                floor.playVedio(data);
            }
        }

        // mta 点击播放
        String type = "0";
        // Type is "0" when optimize is off. With optimize on, autoPlay true gives "2" and false
        // gives "1".
        if (floor.mTopImageEntity.videoControl.optimize) {
            type = floor.mTopImageEntity.videoControl.autoPlay ? "2" : "1";
        }
        // The report is sent even when there is no master video, as long as analytics data is
        // present.
        if (floor.mMtaEntity != null) {
            ProductDetailUtils.onClick("Productdetail_MainPicVideo", type, "com.jd.lib.productdetail.ProductDetailActivity", floor.mMtaEntity.skuId);
        }
    }
}
