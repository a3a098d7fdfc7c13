/*
 * Opens CommentVideoPlayerActivity for one video, putting the video under the extra key
 * "CooCommentVideo". A null activity or video returns without starting anything.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.app.Activity;
import android.content.Intent;

import com.jd.lib.productdetail.comment.CommentVideoPlayerActivity;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;

/**
 * 打开评论视频全屏播放页
 */
public final class VideoPlayHelper {

    private VideoPlayHelper() {
    }

    public static void play(Activity activity, CooCommentVideo video) {
        if (activity == null || video == null) {
            return;
        }
        Intent intent = new Intent(activity, CommentVideoPlayerActivity.class);
        intent.putExtra("CooCommentVideo", video);
        activity.startActivity(intent);
    }
}
