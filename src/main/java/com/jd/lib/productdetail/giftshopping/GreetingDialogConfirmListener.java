/*
 * Confirm button of a JDDialog on the greeting screen. A click only dismisses the dialog and
 * leaves the activity's editing state as it was.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class GreetingDialogConfirmListener implements View.OnClickListener {

    final GiftShoppingGreetingActivity activity;
    final JDDialog dialog;

    GreetingDialogConfirmListener(GiftShoppingGreetingActivity act, JDDialog jdDialog) {
        this.activity = act;
        this.dialog = jdDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
