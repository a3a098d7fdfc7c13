/*
 * Applies one list-update command, chosen by its code, to the comment list fragment's adapter,
 * from a plain redraw of one row or of all rows to clearing or replacing the adapter's backing
 * data.
 */
package com.jd.lib.productdetail.comment;

import com.jd.lib.productdetail.core.comment.entity.BaseComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表更新（主线程）：
 * 0 刷新，2 没有更多，3 还有更多，4 加载更多失败，5 刷新单条，7 替换数据，9 清空，10 释放列表
 */
final class ListUpdateRunnable implements Runnable {

    final CommentListFragment fragment;
    final int what;
    final ArrayList<BaseComment> list;
    final int position;

    ListUpdateRunnable(CommentListFragment fragment, int what, ArrayList<BaseComment> list, int position) {
        this.fragment = fragment;
        this.what = what;
        this.list = list;
        this.position = position;
    }

    @Override
    public void run() {
        // Code 10 is handled before the adapter check, so the list view is released even after the
        // adapter is gone.
        if (what == 10) {
            fragment.releaseListView();
            return;
        }
        // Every other code needs an adapter; without one the command is dropped.
        if (fragment.adapter == null) {
            return;
        }
        // This is the adapter's own list, so the clear and addAll calls below change what it shows
        // in place, before the notify call redraws it.
        List<BaseComment> data = fragment.adapter.getData();
        switch (what) {
            case 2:
                fragment.adapter.notifyDataSetChanged();
                // After the last page has arrived, the footer's visibility is checked again.
                CommentListFragment.checkFooterVisible(fragment);
                break;
            case 3:
            case 4:
            case 0:
                fragment.adapter.notifyDataSetChanged();
                break;
            case 5:
                // Only code 5 uses position; every other code ignores it.
                fragment.adapter.notifyItemChanged(position);
                break;
            case 7:
                // With no backing list, code 7 skips the copy but still redraws and binds the
                // network error view.
                if (data != null) {
                    data.clear();
                    if (list != null) {
                        data.addAll(list);
                    }
                }
                fragment.adapter.notifyDataSetChanged();
                CommentListFragment.bindNetErrorView(fragment);
                break;
            case 9:
                if (data != null) {
                    data.clear();
                }
                fragment.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
