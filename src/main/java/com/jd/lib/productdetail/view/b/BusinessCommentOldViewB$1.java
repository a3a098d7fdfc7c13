package com.jd.lib.productdetail.view.b;

import com.jd.lib.productdetail.comment.VideoPlayer.VideoPlayerController;
import com.jd.lib.productdetail.core.views.PDBaseLinearView;

//视频播放回调
class BusinessCommentOldViewB$1 implements VideoPlayerController.PlayerCallback {
    final BusinessCommentOldViewB this$0;

    BusinessCommentOldViewB$1(BusinessCommentOldViewB outer) {
        this.this$0 = outer;
    }

    /**
     * Called when a video ends. It moves mVideoPosition to the next entry and plays it only if
     * that item's view is visible. Fields are read from the outer view at callback time.
     */
    @Override
    public void onCompletion(int position) {
        if (!this.this$0.mIsDestroy &&
                this.this$0.mVideoViewList != null &&
                this.this$0.mVideoViewList.get(this.this$0.mVideoPosition) != null) {
            ++this.this$0.mVideoPosition;
            if (this.this$0.mVideoViewList.size() > this.this$0.mVideoPosition) {

                PDBaseLinearView itemView = this.this$0.getCommentItemView(this.this$0.mVideoViewList.get(this.this$0.mVideoPosition));
                if (itemView != null) {
                    if (this.this$0.isVideoVisitable(itemView)) {
                        if (this.this$0.mVideoViewList.size() == this.this$0.mVideoPosition) {
                            this.this$0.mVideoPosition = -1;
                            return;
                        }

                        this.this$0.preparePlay();
                    }

                }
                return;
            }

            // After the last video, mVideoPosition is reset to -1.
            if (this.this$0.mVideoPosition == this.this$0.mVideoViewList.size()) {
                this.this$0.mVideoPosition = -1;
            }
        }

    }

    @Override
    public void onClick(String img) {
        this.this$0.jump2Photo();
    }
}
