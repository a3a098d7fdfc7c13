/*
 * Retries loading from the network-error screen. It marks the fragment as reloading, then reloads
 * the whole page if no list view exists, or else requests recommendations again with the stored
 * sku and shopId.
 */
package com.jd.lib.productdetail.recommend;

import android.view.View;

final class RetryClickListener implements View.OnClickListener{
    final ShowNetworkErrorRunnable owner;

    RetryClickListener(ShowNetworkErrorRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.reloading = true;
        if (owner.fragment.recyclerView == null) {
            // 重新请求
            owner.fragment.reloadPage();
        } else {
            ((RecommendPresenter) owner.fragment.getPresenter()).loadRecommend(owner.fragment.sku, owner.fragment.shopId);
        }
    }
}
