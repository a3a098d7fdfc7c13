/*
 * Builds a tracking string for a tapped picture cell and hands it, with the holder and the tapped
 * view, to CommentListAdapter.openVideoInFragment.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.view.View;

import com.jd.lib.productdetail.comment.CommentSession;
import com.jd.lib.productdetail.comment.viewholder.CommentListViewHolder;
import com.jd.lib.productdetail.core.comment.entity.CooCommentPic;

/**
 * 晒图格子：打开大图
 */
final class CommentImageClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final CooCommentPic pic;
    final CommentListViewHolder holder;

    CommentImageClickListener(CommentListAdapter adapter, CooCommentPic pic, CommentListViewHolder holder) {
        this.adapter = adapter;
        this.pic = pic;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Stays empty when the adapter has no fragment, so the opener still runs without the
        // fragment's comment type and tracking key; a null pic gives a null testId.
        String mtaStr = "";
        if (adapter.fragment != null) {
            mtaStr = CommentSession.buildMtaString(adapter.fragment.lastCommentType, adapter.fragment.trackingKey,
                    pic == null ? null : pic.testId);
        }
        CommentListAdapter.openVideoInFragment(adapter, holder, v, mtaStr);
    }
}
