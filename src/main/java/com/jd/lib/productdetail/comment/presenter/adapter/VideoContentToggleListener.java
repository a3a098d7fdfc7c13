/*
 * Each toggle of the video comment's text view passes its boolean straight to
 * setCommentTvIsCollapse on the video captured when the listener was built.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.lib.productdetail.comment.ExpandTextView;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;

/**
 * 视频评论正文展开/收起状态记在数据上，复用时保持
 */
final class VideoContentToggleListener implements ExpandTextView.OnToggleListener {

    final CommentListAdapter adapter;
    final CooCommentVideo video;

    VideoContentToggleListener(CommentListAdapter adapter, CooCommentVideo video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onToggled(boolean expanded) {
        video.setCommentTvIsCollapse(expanded);
    }
}
