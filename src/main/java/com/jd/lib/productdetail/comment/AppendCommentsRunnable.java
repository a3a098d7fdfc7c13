package com.jd.lib.productdetail.comment;

import com.jd.lib.productdetail.core.comment.entity.BaseComment;

import java.util.ArrayList;

/**
 * 下一页追加到列表末尾
 */
final class AppendCommentsRunnable implements Runnable {

    final CommentListFragment fragment;
    final ArrayList<BaseComment> list;

    AppendCommentsRunnable(CommentListFragment fragment, ArrayList<BaseComment> list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        if (fragment.adapter != null && fragment.adapter.getData() != null && list != null) {
            fragment.adapter.getData().addAll(list);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
