/*
 * Holds one PdVideoLauncher for a Context. show hands the callback to the launcher's callback
 * form, and play passes the sku, cover, link and type to playVideo, which picks between a web page
 * and the player.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;

/**
 * 旧版楼层打开视频播放页的入口, 实现见 PdVideoLauncher.
 */
public final class PDVideoPlayDialog {
    private final PdVideoLauncher launcher;

    public PDVideoPlayDialog(Context context) {
        launcher = new PdVideoLauncher(context);
    }

    /** 由回调决定如何打开播放页 */
    public void show(PdVideoLauncher.Callback callback) {
        launcher.launch(callback);
    }

    public void play(String skuId, String imageUrl, String linkUrl, String type) {
        launcher.playVideo(skuId, imageUrl, linkUrl, type);
    }
}
