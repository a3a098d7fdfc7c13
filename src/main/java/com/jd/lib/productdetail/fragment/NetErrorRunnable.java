/*
 * Shows the network-failure state on the recommend page. The list is hidden and the tip view shows
 * the failure image and texts with a reload button. Clicking that button starts a new recommend
 * load through RetryClickListener.
 */
package com.jd.lib.productdetail.fragment;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.weltetia.jdsdk.JdSdk;

final class NetErrorRunnable implements Runnable {

    final PdInfoRecommendFragment fragment;

    NetErrorRunnable(PdInfoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.destroyed) {
            fragment.loadingRequested = false;
            fragment.netErrorView.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.retryButton.setVisibility(View.VISIBLE);
            fragment.retryButton.setText(R.string.lib_pd_reload);
            fragment.tipImage.setImageResource(com.weltetia.common.R.drawable.y_03);
            // Both strings come from the SDK application context rather than the fragment, so they
            // resolve even if the fragment is detached.
            String failText = JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_network_fail);
            fragment.tipTitle.setText(failText);
            String checkText = JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_network_chcek);
            fragment.tipSubtitle.setText(checkText);
            fragment.tipHint.setText("");
            // A new listener is set on each run, which replaces any earlier one on the same
            // button.
            fragment.retryButton.setOnClickListener(new RetryClickListener(this));
        }
    }
}
