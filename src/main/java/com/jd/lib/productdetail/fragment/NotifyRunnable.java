/*
 * Deferred form of notifyDataChanged, posted by refreshList when the RecyclerView is mid-layout.
 * It does nothing after destroy.
 */
package com.jd.lib.productdetail.fragment;

final class NotifyRunnable implements Runnable {

    final PdInfoRecommendFragment fragment;

    NotifyRunnable(PdInfoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.destroyed) {
            fragment.notifyDataChanged();
        }
    }
}
