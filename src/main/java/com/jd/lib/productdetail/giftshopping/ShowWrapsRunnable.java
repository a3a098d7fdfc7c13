/*
 * Pairs the fetched wraps into TwoWrap rows with TwoWrap.toList and hands them to showWrapData on
 * the UI thread. This is skipped if the activity was destroyed after the reply arrived.
 */
package com.jd.lib.productdetail.giftshopping;

import com.jd.lib.productdetail.giftshopping.entity.TwoWrap;

import java.util.ArrayList;

final class ShowWrapsRunnable implements Runnable {

    final GiftWrapsResponseListener listener;
    final ArrayList wraps;

    ShowWrapsRunnable(GiftWrapsResponseListener res, ArrayList results) {
        this.listener = res;
        this.wraps = results;
    }

    @Override
    public final void run() {
        if (!listener.activity.mIsDestroy) {
            listener.activity.showWrapData(TwoWrap.toList(wraps));
        }
    }
}
