package com.jd.lib.productdetail.fragment;

import com.weltetia.common.XView.XViewCallBackAdapter;

/**
 * Reacts to the fragment's XView lifecycle. When the view is ready it displays it and then shows
 * the first-purchase dialog, and when it closes the dialog is dismissed. Dialog calls are skipped
 * after destroy.
 */
final class XViewCallback extends XViewCallBackAdapter {

    final PDInfoFragment fragment;

    XViewCallback(PDInfoFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * The XView is displayed whenever it exists. Only the dialog waits on the destroyed check.
     */
    public final void onXViewReady() {
        if (fragment.xView != null) {
            fragment.xView.displayXView();
        }
        if (this.fragment.firstPurchaseDialog != null) {
            if (!this.fragment.destroyed) {
                fragment.firstPurchaseDialog.show();
            }
        }
    }

    @Override
    public final void onXVivewClosed() {
        if (fragment.firstPurchaseDialog != null && !this.fragment.destroyed) {
            this.fragment.firstPurchaseDialog.dismiss();
        }
    }


}
