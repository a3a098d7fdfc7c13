/*
 * Plays the comment videos in sequence. When a video completes and playback isn't paused, it
 * advances the holder's videoIndex and starts the view of the next item. When the index reaches
 * the list size, it calls onAllVideosPlayed. Clicks on the player go to onVideoClick.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.comment.VideoPlayer.VideoPlayerController;
import com.jd.lib.productdetail.core.views.PDBaseLinearView;

final class VideoCompletionListener implements VideoPlayerController.PlayerCallback {
    final CommentFloorHolder holder;

    VideoCompletionListener(CommentFloorHolder businessCommentOldView) {
        this.holder = businessCommentOldView;
    }

    @Override
    public final void onCompletion(int i) {
        // A paused holder stops the auto-advance, so the index stays where it is.
        if (!this.holder.isVideoPaused && this.holder.videoItems != null && this.holder.videoItems.get(this.holder.videoIndex) != null) {
            this.holder.videoIndex = this.holder.videoIndex + 1;
            // For example, with three videos, finishing index 1 moves to 2 and starts the third
            // video, while finishing index 2 moves to 3, which equals the size, so the branch
            // below reports that all videos were played.
            if (this.holder.videoItems.size() > this.holder.videoIndex) {
                PDBaseLinearView videoView = CommentFloorHolder.getVideoView(this.holder.videoItems.get(this.holder.videoIndex));
                if (videoView != null && CommentFloorHolder.startVideo(this.holder, videoView)) {
                    if (this.holder.videoItems.size() == this.holder.videoIndex) {
                        CommentFloorHolder.onAllVideosPlayed(this.holder);
                    } else {
                        this.holder.updatePlayState();
                    }
                }
            } else if (this.holder.videoIndex == this.holder.videoItems.size()) {
                CommentFloorHolder.onAllVideosPlayed(this.holder);
            }
        }
    }

    @Override
    public final void onClick(String str) {
        CommentFloorHolder.onVideoClick(this.holder);
    }
}
