/*
 * Cancel handler for the video prompt dialog; it only cancels the dialog, so unlike the confirm
 * handler it plays no video.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class VideoDialogCancelListener implements View.OnClickListener {

    final CommentPhotoListFragment fragment;
    final JDDialog dialog;

    VideoDialogCancelListener(CommentPhotoListFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
