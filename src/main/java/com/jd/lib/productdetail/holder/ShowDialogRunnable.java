/*
 * Shows the given dialog when run, so showing can be posted to run later instead of happening at
 * once.
 */
package com.jd.lib.productdetail.holder;

import com.weltetia.common.ui.JDDialog;

final class ShowDialogRunnable implements Runnable {

    final JDDialog dialog;
    final DetailHolder holder;

    ShowDialogRunnable(DetailHolder holder, JDDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    public final void run() {
        dialog.show();
    }

}
