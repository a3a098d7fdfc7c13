/*
 * Forwards a click on the minus or plus label to CartEditCountDialog.step with a direction of −1
 * or +1, which step then multiplies by the dialog's step size.
 */
package com.jd.lib.productdetail.core.views;

import android.view.View;

/**
 * 数量弹框的加减
 */
final class CountStepClickListener implements View.OnClickListener {
    final CartEditCountDialog dialog;
    final int direction;

    CountStepClickListener(CartEditCountDialog dialog, int direction) {
        this.dialog = dialog;
        this.direction = direction;
    }

    @Override
    public void onClick(View v) {
        dialog.step(direction);
    }
}
