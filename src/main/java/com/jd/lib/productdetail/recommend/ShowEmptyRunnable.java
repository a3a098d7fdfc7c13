/*
 * Switches the fragment to its empty state unless the fragment is destroyed. The empty layout
 * shows a fixed image and the empty-message string, the list and the reload button are hidden, and
 * the reloading flag is cleared.
 */
package com.jd.lib.productdetail.recommend;

import android.view.View;

import com.jd.lib.productdetail.R;

final class ShowEmptyRunnable implements Runnable {
    final RecommendFragment fragment;

    ShowEmptyRunnable(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.destroyed) {
            // 页面空数据
            fragment.reloading = false;
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            // The list view may be null, so it is hidden only when present.
            if (fragment.recyclerView != null) {
                fragment.recyclerView.setVisibility(View.GONE);
            }
            fragment.reloadButton.setVisibility(View.GONE);
            fragment.emptyImageView.setImageResource(R.drawable.lib_pd_recommend_joy);
            fragment.emptyTitleView.setText("");
            fragment.emptyMessageView.setText(fragment.getString(R.string.pd_recommend_empty));
            fragment.emptyTipView.setText("");
        }
    }
}
