/*
 * Makes the recommendation list visible, but skips this when the fragment is destroyed or has no
 * list view.
 */
package com.jd.lib.productdetail.recommend;

import android.view.View;

final class ShowListRunnable implements Runnable {

    final RecommendFragment fragment;

    ShowListRunnable(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.destroyed && fragment.recyclerView != null) {
            fragment.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
