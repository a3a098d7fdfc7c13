/*
 * Analytics listener for the floor's video. Each callback keeps the base-class behaviour through
 * super, and some also send click reports with the product's sku, tag and shop id, or update the
 * floor. Reports are skipped while productInfo is null. Voice changes also set the audio-focus
 * flag and notify the floor, and reaching the video tail makes the video inactive.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import com.weltetia.common.unification.video.controller.ItemPlayerController;
import com.weltetia.common.unification.video.player.AVideoMtaListener;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class VideoMtaListener extends AVideoMtaListener {
    final TopImageVideoFloor floor;

    VideoMtaListener(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    public final void clickShare() {
        if (this.floor.productInfo != null) {
            ProductDetailUtils.sendClick("Productdetail_MainPicVideoShare", this.floor.productInfo.skuId);
        }

        super.clickShare();
    }

    public final void clickScreen(boolean b) {
        super.clickScreen(b);
    }

    public final void clickClose() {
        super.clickClose();
    }

    public final void clickVoice(boolean isOpenVoice) {
        super.clickVoice(isOpenVoice);
        // The voice state is passed straight through as the abandon-audio-focus flag, and the
        // floor's videoStateListener then gets the same value.
        ItemPlayerController.getController().setAbandonAudioFocus(isOpenVoice);
        this.floor.videoStateListener.onVoiceChanged(isOpenVoice);
    }

    public final void clickScreenClose() {
        super.clickScreenClose();
    }

    public final void clickPauseOrPlay(boolean isPause) {
        super.clickPauseOrPlay(isPause);
        // Sent only when the click resumes playback (isPause false), with "1" as the second
        // argument; doubleClick sends the same event with "2".
        if (this.floor.productInfo != null && !isPause) {
            ProductDetailUtils.onClick("Productdetail_VideoPause", "1", "com.jd.lib.productdetail.ProductDetailActivity", this.floor.productInfo.skuId, this.floor.productInfo.skuTag, this.floor.productInfo.shopId);
        }
    }

    public final void changeToVideoTail() {
        super.changeToVideoTail();
        this.floor.videoStateListener.onVideoTail();
        // The state listener hears about the tail before the floor marks the video inactive.
        this.floor.setVideoActive(false);
    }

    public final void progressChangedFromUser(int position) {
        super.progressChangedFromUser(position);
    }

    public final void doubleClick(boolean b) {
        super.doubleClick(b);
        if (this.floor.productInfo != null && !b) {
            ProductDetailUtils.onClick("Productdetail_VideoPause", "2", "com.jd.lib.productdetail.ProductDetailActivity", this.floor.productInfo.skuId, this.floor.productInfo.skuTag, this.floor.productInfo.shopId);
        }

    }

    public final void stopTrackingTouch() {
        super.stopTrackingTouch();
        if (this.floor.productInfo != null) {
            // The end of a progress drag is reported with a null second argument.
            ProductDetailUtils.onClick("Productdetail_VideoJindu", null, "com.jd.lib.productdetail.ProductDetailActivity", this.floor.productInfo.skuId, this.floor.productInfo.skuTag, this.floor.productInfo.shopId);
        }

    }
}
