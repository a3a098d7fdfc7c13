/*
 * Handles a tap on the Wi-Fi dialog's cancel-labelled button: the listener, when present, hears
 * cancel() first, and the dialog is then cancelled whether or not a listener exists.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class CancelClickListener implements View.OnClickListener {

    private final WifiDialogHelper helper;
    private final WifiDialogHelper.WifiDialogListener listener;
    private final JDDialog dialog;

    CancelClickListener(WifiDialogHelper helper, WifiDialogHelper.WifiDialogListener listener, JDDialog dialog) {
        this.helper = helper;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.cancel();
        }
        dialog.cancel();
    }
}
