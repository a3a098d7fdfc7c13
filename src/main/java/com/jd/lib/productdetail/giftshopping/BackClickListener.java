/*
 * Title-bar back handler that closes the gift shopping activity it holds, with no confirmation and
 * no result.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;

/**
 * 标题栏返回: 离开礼品购购物车
 */
final class BackClickListener implements View.OnClickListener {

    final GiftShoppingActivity activity;

    BackClickListener(GiftShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
