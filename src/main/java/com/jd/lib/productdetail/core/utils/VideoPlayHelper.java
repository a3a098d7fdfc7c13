/*
 * Creates a PdVideoLauncher from the given context and starts playback for a product. The
 * launcher's fourth argument is always null.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;

/**
 * 旧版视频楼层的播放入口: 以视频地址进入播放页, 见 PdVideoLauncher.
 */
public final class VideoPlayHelper {
    private final PdVideoLauncher launcher;

    public VideoPlayHelper(Context context) {
        launcher = new PdVideoLauncher(context);
    }

    public void play(String skuId, String imageUrl, String videoUrl) {
        launcher.playVideo(skuId, imageUrl, videoUrl, null);
    }
}
