package com.jd.lib.productdetail.comment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 回到顶部（评论列表、列表版评论、晒图宫格共用）：按钮所在容器中的下拉刷新列表滚回顶部
 */
final class BackToTopClickListener implements View.OnClickListener {

    final Fragment fragment;

    BackToTopClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View root = v.getRootView();
        View container = fragment.getView() != null ? fragment.getView() : root;
        PullToRefreshBase<?> list = findList(container);
        if (list == null) {
            return;
        }
        View refreshable = list.getRefreshableView();
        if (refreshable instanceof RecyclerView) {
            ((RecyclerView) refreshable).scrollToPosition(0);
        } else if (refreshable instanceof AbsListView) {
            ((AbsListView) refreshable).setSelection(0);
        }
        v.setVisibility(View.INVISIBLE);
    }

    private static PullToRefreshBase<?> findList(View view) {
        if (view instanceof PullToRefreshBase) {
            return (PullToRefreshBase<?>) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PullToRefreshBase<?> found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
