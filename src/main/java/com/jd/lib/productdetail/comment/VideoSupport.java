/*
 * Caches whether the OS is at least Ice Cream Sandwich. init must run first, because until then
 * isAvailable returns false.
 */
package com.jd.lib.productdetail.comment;

import android.os.Build;

/**
 * 是否能在本机播放评论视频
 */
public final class VideoSupport {

    private static boolean available;

    private VideoSupport() {
    }

    public static void init() {
        available = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isAvailable() {
        return available;
    }
}
