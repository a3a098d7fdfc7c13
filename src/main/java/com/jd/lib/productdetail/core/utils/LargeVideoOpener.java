/*
 * Holds one PdVideoLauncher for a Context and passes open's sku id and cover URL to its launch,
 * which skips a null Context or empty sku id.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;

/**
 * 评价视频以大图模式播放, 见 PdVideoLauncher.
 */
public final class LargeVideoOpener {
    private final PdVideoLauncher launcher;

    public LargeVideoOpener(Context context) {
        launcher = new PdVideoLauncher(context);
    }

    public void open(String skuId, String imageUrl) {
        launcher.launch(skuId, imageUrl);
    }
}
