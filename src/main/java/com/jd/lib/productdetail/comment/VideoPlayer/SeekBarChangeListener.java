/*
 * Treats seek bar progress as thousandths of the duration: progress 250 with a duration of 120000
 * gives 250 * 120000 / 1000 = 30000. Nothing is computed while the duration is 0 or less.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.widget.SeekBar;

/**
 * 拖动进度条：拖动中不自动隐藏控制栏，松手后跳到对应位置
 */
final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPlayer player;

    SeekBarChangeListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && player.duration > 0) {
            // The 1L factor makes the product long, so progress times the duration cannot overflow
            // int. Only drags by the user update the time label.
            player.thisTime.setText(player.formatTime((int) (1L * progress * player.duration / 1000)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        player.handler.removeMessages(1);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player.duration > 0) {
            player.videoView.seekTo((int) (1L * seekBar.getProgress() * player.duration / 1000));
        }
        // Message 1 hides the controls; it is removed while dragging and scheduled again 3000 ms
        // after release, so the bar stays visible during the drag.
        player.handler.sendEmptyMessageDelayed(1, 3000);
    }
}
