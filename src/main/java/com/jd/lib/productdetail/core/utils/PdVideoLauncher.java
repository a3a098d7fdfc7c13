/*
 * Opens video screens for one Context, either through VideoPlayerDeepLinkHelper or JumpUtils, or
 * by handing control to a caller's callback. Each entry point returns silently when the Context is
 * null or its key input (sku id, link or callback) is missing.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.common.deeplinkhelper.VideoPlayerDeepLinkHelper;

/**
 * 打开视频播放页.
 */
public final class PdVideoLauncher {

    /** 由调用方决定如何打开播放页 */
    public interface Callback {
        void onLaunch();
    }

    private final Context context;

    public PdVideoLauncher(Context context) {
        this.context = context;
    }

    /** 以商品与视频封面打开播放页 (播放页按商品取视频) */
    public void launch(String skuId, String imageUrl) {
        if (context == null || TextUtils.isEmpty(skuId)) {
            return;
        }
        // The null last argument is the slot that playVideo fills with the video link.
        VideoPlayerDeepLinkHelper.startVideoPlayer(context, skuId, imageUrl, null);
    }

    public void launch(Callback callback) {
        // The launcher opens nothing itself here; whatever the callback does is the whole effect.
        if (context != null && callback != null) {
            callback.onLaunch();
        }
    }

    /**
     * 楼层里的视频: type 为 "1" 时 linkUrl 是落地页, 打开网页; 否则 linkUrl 是视频地址, 进入播放页.
     */
    public void playVideo(String skuId, String imageUrl, String linkUrl, String type) {
        if (context == null || TextUtils.isEmpty(linkUrl)) {
            return;
        }
        // Example: type "1" with a link opens the link through JumpUtils, while type null, "0" or
        // "2" sends the same link to the player. Writing the constant first keeps a null type from
        // throwing.
        if ("1".equals(type)) {
            JumpUtils.openUrl(context, null, linkUrl);
        } else {
            VideoPlayerDeepLinkHelper.startVideoPlayer(context, skuId, imageUrl, linkUrl);
        }
    }
}
