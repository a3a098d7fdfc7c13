/*
 * Bound to the main looper, so other threads can send it messages while all player view changes
 * happen on the main thread.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 1 隐藏控制栏，2 刷新进度（播放中每秒一次），3 加载超时
 */
final class VideoPlayerHandler extends Handler {

    final VideoPlayer player;

    VideoPlayerHandler(VideoPlayer player) {
        super(Looper.getMainLooper());
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                player.hideControls();
                break;
            case 2:
                int position = player.updateProgress();
                player.updatePlayButton();
                if (player.videoView.isPlaying()) {
                    // The progress refresh repeats only while playing and is timed to the next
                    // whole second: at position 2350 the delay is 1000 - 350 = 650. When playback
                    // stops, the loop ends until message 2 is sent again.
                    sendEmptyMessageDelayed(2, 1000 - position % 1000);
                }
                break;
            case 3:
                player.showErrorDialog();
                break;
            default:
                break;
        }
    }
}
