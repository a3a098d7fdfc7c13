/*
 * Forwards a click on an in-list player to two optional listeners in order: first the item click,
 * then the player listener with the player itself. A null listener is skipped.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import com.jd.lib.productdetail.comment.video.listener.OnVideoClickListener;

/**
 * 列表内嵌播放器的点击交给条目点击与播放监听
 */
final class ItemClickForwarder implements OnVideoClickListener {

    private final ItemVideoPlayer player;

    ItemClickForwarder(ItemVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPlayerClick() {
        if (player.onItemClick != null) {
            player.onItemClick.onclick();
        }
        if (player.playerListener != null) {
            player.playerListener.onPlayerClick(player);
        }
    }
}
