/*
 * Confirm handler of the load-error dialog: it cancels the dialog if one is still referenced, then
 * shows the restart button so the user can try again.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.view.View;

/**
 * 加载失败弹窗“确定”：关闭弹窗，可点重播再试
 */
final class ErrorDialogListener implements View.OnClickListener {

    final VideoPlayer player;

    ErrorDialogListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.errorDialog != null) {
            player.errorDialog.cancel();
        }
        player.restartButton.setVisibility(View.VISIBLE);
    }
}
