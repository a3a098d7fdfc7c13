/*
 * Hides the picture-switch layout while the list is being pulled. On reset it shows the layout
 * again, but only on the SHAITU or YOUTU tab, and then recomputes its position.
 */
package com.jd.lib.productdetail.comment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉时隐藏有图/晒图切换，复位后恢复
 */
final class CommentPullEventListener implements PullToRefreshBase.OnPullEventListener<RecyclerView> {

    final CommentListFragment fragment;

    CommentPullEventListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state,
                            PullToRefreshBase.Mode direction) {
        // Without the switch layout there is nothing to show or hide.
        if (fragment.changPicLayout == null) {
            return;
        }
        // Any state other than RESET hides the layout, so it stays hidden through pulling,
        // releasing and refreshing.
        if (state == PullToRefreshBase.State.RESET) {
            if (TextUtils.equals(fragment.currentTab, "SHAITU") || TextUtils.equals(fragment.currentTab, "YOUTU")) {
                fragment.changPicLayout.setVisibility(View.VISIBLE);
                // The position is recomputed because the list may have moved during the pull.
                CommentListFragment.updateChangePicPosition(fragment);
            }
        } else {
            fragment.changPicLayout.setVisibility(View.GONE);
        }
    }
}
