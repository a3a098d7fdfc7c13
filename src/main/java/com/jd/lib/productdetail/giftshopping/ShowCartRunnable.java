/*
 * Shows a parsed cart on the UI thread. Unless the activity is destroyed, it calls updateUI with
 * the activity's mCartData and the tip from the reply.
 */
package com.jd.lib.productdetail.giftshopping;

final class ShowCartRunnable implements Runnable {

    final GiftCartResponseListener parent;
    final String tip;

    ShowCartRunnable(GiftCartResponseListener parent, String tip) {
        this.parent = parent;
        this.tip = tip;
    }

    @Override
    public final void run() {
        if (!parent.activity.mIsDestroy) {
            // mCartData is read when the runnable runs, not when it was posted.
            parent.activity.updateUI(parent.activity.mCartData, tip);
        }
    }
}
