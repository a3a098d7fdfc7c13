/*
 * Writes count as text into the main sku quantity field on the UI thread unless the activity is
 * destroyed; for example, a count of 3 shows "3".
 */
package com.jd.lib.productdetail.giftshopping;

final class SkuNumUpdateRunnable implements Runnable {

    final GiftShoppingActivity activity;
    final int count;

    SkuNumUpdateRunnable(GiftShoppingActivity act, int num) {
        this.activity = act;
        this.count = num;
    }

    @Override
    public final void run() {
        if (!activity.mIsDestroy) {
            activity.mainSkuNumEdittext.setText(String.valueOf(count));
        }
    }
}
