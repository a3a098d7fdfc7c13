/*
 * Runs a deferred floor removal for the given bundle through PDInfoFragment.removeFloorOf, but
 * does nothing once the fragment is marked destroyed.
 */
package com.jd.lib.productdetail.fragment;

import android.os.Bundle;

final class BundleRunnable implements Runnable {

    final PDInfoFragment fragment;
    final Bundle bundle;

    BundleRunnable(PDInfoFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        if (!fragment.destroyed) {
            PDInfoFragment.removeFloorOf(fragment, bundle);
        }
    }
}
