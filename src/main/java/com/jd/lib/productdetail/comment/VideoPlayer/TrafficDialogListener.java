/*
 * "Continue" handler of the data-usage prompt: it hides the restart button, toggles playback and
 * starts the progress loop with message 2.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.view.View;

/**
 * 流量提示“继续播放”
 */
final class TrafficDialogListener implements View.OnClickListener {

    final VideoPlayer player;

    TrafficDialogListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.restartButton.setVisibility(View.GONE);
        player.togglePlayPause();
        player.handler.sendEmptyMessage(2);
    }
}
