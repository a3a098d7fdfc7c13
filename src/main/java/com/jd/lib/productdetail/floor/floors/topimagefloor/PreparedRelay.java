/*
 * Chains two prepared listeners in a fixed order. TopVideoPlayer first records the MediaPlayer and
 * applies its volume, then the caller's listener runs; the caller's listener may be null.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.media.MediaPlayer;

/**
 * 准备完成时先让播放器记下MediaPlayer，再交给组件
 */
final class PreparedRelay implements MediaPlayer.OnPreparedListener {
    final TopVideoPlayer player;
    final MediaPlayer.OnPreparedListener next;

    PreparedRelay(TopVideoPlayer player, MediaPlayer.OnPreparedListener next) {
        this.player = player;
        this.next = next;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.onPrepared(mp);
        if (next != null) {
            next.onPrepared(mp);
        }
    }
}
