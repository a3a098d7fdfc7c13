/*
 * Cancels the given dialog when its cancel button is tapped; nothing is saved, so the remind
 * setting stays as it was and no video opens.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class VideoDialogCancelListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final JDDialog dialog;

    VideoDialogCancelListener(CommentListAdapter adapter, JDDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
