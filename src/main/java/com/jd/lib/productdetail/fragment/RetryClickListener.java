/*
 * Click handler for the network-error retry button. It marks a load as in flight and asks the
 * presenter to reload recommendations with the fragment's stored keyword and source tag.
 */
package com.jd.lib.productdetail.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final NetErrorRunnable netErrorRunnable;

    RetryClickListener(NetErrorRunnable netErrorRunnable) {
        this.netErrorRunnable = netErrorRunnable;
    }

    @Override
    public final void onClick(View view) {
        netErrorRunnable.fragment.loadingRequested = true;
        netErrorRunnable.fragment.getPresenter().loadRecommend(netErrorRunnable.fragment.keyword,
                netErrorRunnable.fragment.sourceTag);

    }
}
