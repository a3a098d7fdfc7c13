/*
 * Chains comment video playback through the view's shared mVideoPosition index into
 * mVideoViewList. When a video ends, it moves the index on, and if that item's view is visible it
 * asks the view to prepare playback. Moving past the end resets the index to -1. A click on the
 * player opens the photo page.
 */
package com.jd.lib.productdetail.view.b;

import com.jd.lib.productdetail.comment.VideoPlayer.VideoPlayerController;
import com.jd.lib.productdetail.core.views.PDBaseLinearView;

//视频播放回调
class CommentVideoPlayCallback implements VideoPlayerController.PlayerCallback {
    final BusinessCommentOldViewB commentView;

    CommentVideoPlayCallback(BusinessCommentOldViewB outer) {
        this.commentView = outer;
    }

    @Override
    public void onCompletion(int position) {
        if (!this.commentView.mIsDestroy &&
                this.commentView.mVideoViewList != null &&
                this.commentView.mVideoViewList.get(this.commentView.mVideoPosition) != null) {
            ++this.commentView.mVideoPosition;
            // Example: with three videos, finishing index 1 gives 2, which is in range, so item 2
            // is looked up; finishing index 2 gives 3, which drops to the reset below.
            if (this.commentView.mVideoViewList.size() > this.commentView.mVideoPosition) {

                PDBaseLinearView itemView = this.commentView.getCommentItemView(this.commentView.mVideoViewList.get(this.commentView.mVideoPosition));
                if (itemView != null) {
                    if (this.commentView.isVideoVisitable(itemView)) {
                        if (this.commentView.mVideoViewList.size() == this.commentView.mVideoPosition) {
                            this.commentView.mVideoPosition = -1;
                            return;
                        }

                        this.commentView.preparePlay();
                    }

                }
                return;
            }

            if (this.commentView.mVideoPosition == this.commentView.mVideoViewList.size()) {
                this.commentView.mVideoPosition = -1;
            }
        }

    }

    @Override
    public void onClick(String img) {
        this.commentView.jump2Photo();
    }
}
