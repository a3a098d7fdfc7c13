/*
 * Public entry point for full-screen playback of a grid video; it only delegates to
 * VideoPlayHelper.play, which does the null checks.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.app.Activity;

import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;

/**
 * 晒图宫格中的视频：全屏播放
 */
public final class VideoLauncher {

    private VideoLauncher() {
    }

    public static void play(Activity activity, CooCommentVideo video) {
        VideoPlayHelper.play(activity, video);
    }
}
