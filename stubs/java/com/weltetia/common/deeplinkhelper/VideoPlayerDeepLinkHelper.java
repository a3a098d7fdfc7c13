/* Stand-in for the platform class of the same name: pages outside this app are opened by an intent naming the target. */
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class VideoPlayerDeepLinkHelper {
    public static void startVideoPlayer(Context context, String skuId, String imageUrl, String videoUrl) {
        startVideoPlayer(context, skuId, imageUrl, videoUrl, 0, 0);
    }

    public static void startVideoPlayer(Context context, String skuId, String imageUrl, String videoUrl, int position, int from) {
        startVideoPlayer(context, skuId, imageUrl, videoUrl, position, from, null);
    }

    public static void startVideoPlayer(Context context, String skuId, String imageUrl, String videoUrl, int position, int from, String videoId) {
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        bundle.putString("skuId", skuId);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("videoUrl", videoUrl);
        bundle.putInt("position", position);
        bundle.putInt("from", from);
        DeepLinkCommonHelper.startActivityDirect(context, "VIDEO_PLAYER", bundle);
    }
}
