/*
 * Runs PDInfoFragment.checkScrollState for a fragment at a later time, and skips the check once
 * the fragment has been marked destroyed.
 */
package com.jd.lib.productdetail.fragment;

final class CheckScrollRunnable implements Runnable {

    final PDInfoFragment fragment;

    CheckScrollRunnable(PDInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.destroyed) {
            PDInfoFragment.checkScrollState(fragment);
        }
    }
}
