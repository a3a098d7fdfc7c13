/*
 * Forwards a tap on a video cell to CommentListAdapter.playVideo together with the captured video
 * and holder and the view that was clicked, leaving every playback decision to that method.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.view.View;

import com.jd.lib.productdetail.comment.viewholder.CommentListViewHolder;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;

/**
 * 晒图页的视频格子：播放（非Wi-Fi先提示）
 */
final class CommentVideoClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final CooCommentVideo video;
    final CommentListViewHolder holder;

    CommentVideoClickListener(CommentListAdapter adapter, CooCommentVideo video, CommentListViewHolder holder) {
        this.adapter = adapter;
        this.video = video;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CommentListAdapter.playVideo(adapter, video, holder, v);
    }
}
