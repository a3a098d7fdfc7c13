/*
 * Closes its dialog on click. Its body matches CloseDialogListener and can be attached to any view
 * of that dialog.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DismissDialogListener implements View.OnClickListener {

    final JDDialog dialog;

    final DetailHolder holder;

    DismissDialogListener(DetailHolder holder, JDDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
    }

}
