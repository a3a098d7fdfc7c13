/*
 * Handles taps on video tag buttons. It seeks the floor's player to the position stored as the
 * button's tag, starting playback first if it is stopped. It then reports the click, counts taps
 * per button label and passes the resulting mark string to the player.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

import java.util.HashMap;

final class VideoTagClickListener implements View.OnClickListener {
    final TopImageVideoFloor floor;

    VideoTagClickListener(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    public final void onClick(View view) {
        // The view's plain tag must hold an Integer seek position.
        int targetPosition = (int) view.getTag();
        if (this.floor.videoPlayer != null) {
            if (!this.floor.videoPlayer.isPlaying()) {
                this.floor.videoPlayer.startPlay();
            }
            this.floor.videoPlayer.seekToPosition(targetPosition);
        }

        if (this.floor.productInfo != null) {
            ProductDetailUtils.sendClick("Productdetail_MainPicVideoTag", this.floor.productInfo.skuId);
        }

        // The view must already carry an Integer under pd_video_click_time; a third tap, for
        // example, turns 2 into 3.
        int click = (int) view.getTag(R.id.pd_video_click_time) + 1;
        view.setTag(R.id.pd_video_click_time, click);
        if (view instanceof RadioButton) {
            CharSequence content = ((RadioButton) view).getText();
            if (!TextUtils.isEmpty(content)) {
                if (this.floor.tagClickCounts == null) {
                    this.floor.tagClickCounts = new HashMap<>();
                }
                String tag = content.toString();
                // Counts are keyed by label text, so buttons with the same label share one entry,
                // and the latest tapped view's count replaces it.
                this.floor.tagClickCounts.put(tag, click);
            }
        }
        String mark = TopImageVideoFloor.buildMark(floor.tagClickCounts);
        if (!TextUtils.isEmpty(mark) && floor.videoPlayer != null) {
            floor.videoPlayer.setMark(mark);
        }
    }
}
