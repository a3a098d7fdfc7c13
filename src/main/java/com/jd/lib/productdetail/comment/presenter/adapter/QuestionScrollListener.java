/*
 * Saves the horizontal question list's scroll position under "key_adapter_question" through
 * CommentListFragment.saveScrollPosition whenever scrolling comes to rest.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.support.v7.widget.RecyclerView;

import com.jd.lib.productdetail.comment.CommentListFragment;

/**
 * 问答卡片横向滚动停止时记录位置，重建列表后恢复
 */
final class QuestionScrollListener extends RecyclerView.OnScrollListener {

    final CommentListAdapter adapter;

    QuestionScrollListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Saving only on SCROLL_STATE_IDLE writes once per gesture instead of on every frame;
        // without a fragment nothing is saved.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.fragment != null) {
            CommentListFragment.saveScrollPosition(adapter.fragment, recyclerView, "key_adapter_question");
        }
    }
}
