package com.jd.lib.productdetail.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

/**
 * 回到顶部（评论列表、列表版评论、晒图宫格共用）
 */
final class BackToTopClickListener implements View.OnClickListener {

    final CommentListFragment fragment;
    final CommentListContentFragment contentFragment;
    final CommentPhotoListFragment photoFragment;

    BackToTopClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
        this.contentFragment = null;
        this.photoFragment = null;
    }

    BackToTopClickListener(CommentListContentFragment fragment) {
        this.fragment = null;
        this.contentFragment = fragment;
        this.photoFragment = null;
    }

    BackToTopClickListener(CommentPhotoListFragment fragment) {
        this.fragment = null;
        this.contentFragment = null;
        this.photoFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            if (fragment.refreshRecyclerView != null && fragment.refreshRecyclerView.getRefreshableView() != null) {
                ((RecyclerView) fragment.refreshRecyclerView.getRefreshableView()).scrollToPosition(0);
                fragment.headerOffset = 0;
            }
            v.setVisibility(View.INVISIBLE);
        } else if (contentFragment != null) {
            if (contentFragment.listView != null) {
                ((ListView) contentFragment.listView.getRefreshableView()).setSelection(0);
            }
            v.setVisibility(View.INVISIBLE);
        } else if (photoFragment != null) {
            if (photoFragment.gridView != null && photoFragment.gridView.getRefreshableView() != null) {
                photoFragment.gridView.getRefreshableView().setSelection(0);
            }
            v.setVisibility(View.INVISIBLE);
        }
    }
}
