/*
 * Dismisses the given dialog when the view it is attached to is clicked.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class CloseDialogListener implements View.OnClickListener {

    final JDDialog dialog;

    final DetailHolder holder;

    CloseDialogListener(DetailHolder holder, JDDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
    }

}
