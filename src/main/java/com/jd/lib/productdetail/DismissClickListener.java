/*
 * Click handler that dismisses the dialog passed at construction and does nothing else.
 */
package com.jd.lib.productdetail;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

/**
 * 关闭弹框
 */
final class DismissClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;
    final JDDialog dialog;

    /**
     * The dialog must be non-null, since onClick calls dismiss on it without a check.
     */
    DismissClickListener(ProductDetailActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
