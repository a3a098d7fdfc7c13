package com.jd.lib.productdetail.comment;

import com.jd.lib.productdetail.comment.mvp.adapter.CommentListAdapter;

import java.util.ArrayList;

/**
 * 列表版评论适配器的回调：图片交给外层，查看时记下位置
 */
final class AdapterCallback implements CommentListAdapter.Callback {

    final CommentListContentFragment fragment;

    AdapterCallback(CommentListContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImagesClicked(ArrayList<String> imgUrls, String commentType) {
        if (fragment.actionListener != null) {
            fragment.actionListener.onActionData(imgUrls, commentType);
        }
    }

    @Override
    public void onItemClicked(int position) {
        fragment.selectedIndex = position;
    }
}
