/*
 * Turns the recommend page into its empty state. It shows the shared tip view with the recommend
 * image and the empty subtitle, hides the list and the retry button, and clears the
 * loading-requested flag.
 */
package com.jd.lib.productdetail.fragment;

import android.view.View;

import com.jd.lib.productdetail.R;

final class EmptyRunnable implements Runnable {

    final PdInfoRecommendFragment fragment;

    EmptyRunnable(PdInfoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.destroyed) {
            fragment.loadingRequested = false;
            fragment.netErrorView.setVisibility(View.VISIBLE);
            // The list can be null here because this may run before onCreateView or after
            // onDestroy has nulled it.
            if (fragment.recyclerView != null) {
                fragment.recyclerView.setVisibility(View.GONE);
            }
            fragment.retryButton.setVisibility(View.GONE);
            fragment.tipImage.setImageResource(R.drawable.lib_pd_recommend_joy);
            fragment.tipTitle.setText("");
            String emptyText = fragment.getString(R.string.pd_recommend_empty);
            fragment.tipSubtitle.setText(emptyText);
            fragment.tipHint.setText("");
        }

    }
}
