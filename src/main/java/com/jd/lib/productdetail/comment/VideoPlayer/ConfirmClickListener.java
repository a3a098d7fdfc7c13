/*
 * Handles the confirm-labelled button. The listener hears confirm(), then a ticked checkbox stores
 * is_remind_none_wifi as false so ItemVideoPlayer stops raising the dialog off Wi-Fi, and finally
 * the dialog is cancelled.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.CommonUtil;

final class ConfirmClickListener implements View.OnClickListener {

    private final WifiDialogHelper helper;
    private final WifiDialogHelper.WifiDialogListener listener;
    private final JDDialog dialog;

    ConfirmClickListener(WifiDialogHelper helper, WifiDialogHelper.WifiDialogListener listener, JDDialog dialog) {
        this.helper = helper;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.confirm();
        }
        // Checked before dialog.cancel(), since dismissing the dialog clears helper.checkBox.
        if (helper.checkBox != null && helper.checkBox.isChecked()) {
            CommonUtil.getJdSharedPreferences().edit().putBoolean("is_remind_none_wifi", false).commit();
        }
        dialog.cancel();
    }
}
