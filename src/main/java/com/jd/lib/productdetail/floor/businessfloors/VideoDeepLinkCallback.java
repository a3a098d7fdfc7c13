package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessMaterVideoInfo;
import com.jd.lib.productdetail.core.utils.PdVideoLauncher;
import com.weltetia.common.deeplinkhelper.VideoPlayerDeepLinkHelper;

/**
 * When the launcher calls back, starts the external video player for the master video. It passes
 * the product's SKU and the video's image URL, play URL and ID.
 */
final class VideoDeepLinkCallback implements PdVideoLauncher.Callback {
    final BusinessTopImageFloor floor;
    /**
     * These are the details of the video being launched, fixed when the callback is created.
     */
    final WareBusinessMaterVideoInfo info;

    VideoDeepLinkCallback(BusinessTopImageFloor floor, WareBusinessMaterVideoInfo info) {
        this.floor = floor;
        this.info = info;
    }

    @Override
    public final void onLaunch() {
        // Without basic product info there is no skuId, so nothing is launched.
        if (floor.mBasicInfo != null) {
            // The literal 0 and 3 arguments are passed unchanged to startVideoPlayer.
            VideoPlayerDeepLinkHelper.startVideoPlayer(floor.mContext,
                    floor.mBasicInfo.skuId
                    , info.imageUrl,
                    info.playUrl,
                    0
                    , 3
                    , info.videoId);
        }
    }
}
