/*
 * Shows the network-failure state unless the fragment is destroyed. The list is hidden, and the
 * empty layout shows the failure and check-network texts taken from the application context. A
 * visible reload button retries through RetryClickListener.
 */
package com.jd.lib.productdetail.recommend;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.weltetia.jdsdk.JdSdk;

final class ShowNetworkErrorRunnable implements Runnable {

    final RecommendFragment fragment;

    ShowNetworkErrorRunnable(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.destroyed) {
            // 网络重试
            fragment.reloading = false;
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            if (fragment.recyclerView != null) {
                fragment.recyclerView.setVisibility(View.GONE);
            }
            fragment.reloadButton.setVisibility(View.VISIBLE);
            fragment.reloadButton.setText(R.string.lib_pd_reload);
            fragment.emptyImageView.setImageResource(com.weltetia.common.R.drawable.y_03);
            fragment.emptyTitleView.setText(JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_network_fail));
            fragment.emptyMessageView.setText(JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_network_chcek));
            fragment.emptyTipView.setText("");
            // A new listener is set each time this runs and replaces the previous one on the
            // button.
            fragment.reloadButton.setOnClickListener(new RetryClickListener(this));
        }
    }
}
