/*
 * Links the Wi-Fi dialog back to an ItemVideoPlayer. Confirming fires the player's clickListener,
 * which is read at that moment so a later replacement is honoured; cancel and checkbox changes
 * need no action.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import com.jd.lib.productdetail.comment.video.listener.OnVideoClickListener;

final class WifiDialogCallback implements WifiDialogHelper.WifiDialogListener {

    private final ItemVideoPlayer player;

    WifiDialogCallback(ItemVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void confirm() {
        OnVideoClickListener listener = player.clickListener;
        if (listener != null) {
            listener.onPlayerClick();
        }
    }

    @Override
    public final void cancel() {

    }

    @Override
    public final void onCheckedChanged() {

    }
}
