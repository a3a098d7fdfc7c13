/*
 * Runs after being posted by the video URL listener. It hands the URL, which may be null, to the
 * player unless the player is null or the activity is finishing.
 */
package com.jd.lib.productdetail.comment;

final class CommentVideoStartRunnable implements Runnable {

    final CommentVideoPlayerActivity activity;
    final String url;

    CommentVideoStartRunnable(CommentVideoPlayerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        if (activity.mPlayer != null && !activity.isFinishing()) {
            activity.mPlayer.onVideoUrl(url);
        }
    }
}
