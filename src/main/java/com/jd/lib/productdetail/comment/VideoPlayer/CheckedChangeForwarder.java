/*
 * Relays each toggle of the dialog's checkbox to the listener's onCheckedChanged(); the checked
 * flag itself is not passed on, and with a null listener toggles have no effect.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.widget.CompoundButton;

final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {

    private final WifiDialogHelper helper;
    private final WifiDialogHelper.WifiDialogListener listener;

    CheckedChangeForwarder(WifiDialogHelper helper, WifiDialogHelper.WifiDialogListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onCheckedChanged();
        }
    }
}
