/*
 * Builds an Intent describing the product to buy, with plugin name, title, price, sku id and
 * quantity, and gives it to a React helper with the activity to start the game-prop purchase
 * screen. It runs as the post-login step of LoginGamePropRunnable and reaches the product through
 * that parent's click handler.
 */
package com.jd.lib.productdetail.holder;

import android.content.Intent;

import com.weltetia.common.jdreactFramework.JDReactAuraHelper;

final class GamePropLaunchRunnable implements Runnable {
    final LoginGamePropRunnable parent;

    GamePropLaunchRunnable(LoginGamePropRunnable parent) {
        this.parent = parent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intent intent = new Intent();
        intent.addFlags(268435456);
        intent.putExtra("pluginname", "gameprop");
        intent.putExtra("name", this.parent.holder.detailHolder.product.mBasicInfo.name);
        intent.putExtra("price", this.parent.holder.detailHolder.product.getJdPrice());
        intent.putExtra("skuId", this.parent.holder.detailHolder.product.skuId);
        intent.putExtra("buyCount", this.parent.holder.detailHolder.product.number);
        intent.putExtra("pauseBackRefresh", "yes");
        JDReactAuraHelper.getInstance().launchGamePropBuyActivity(this.parent.holder.detailHolder.activity, intent);
    }
}
