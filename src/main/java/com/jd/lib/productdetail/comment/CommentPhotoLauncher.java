/*
 * Opens the comment photo page through a deep link, after adding the tapped view's on-screen
 * bounds to the caller's bundle so the next page can start from that position. A static timestamp
 * shared by all callers drops taps that come less than 500 ms after the last accepted one.
 */
package com.jd.lib.productdetail.comment;

import android.os.Bundle;
import android.view.View;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

/**
 * Description: 启动评论详情页工具（此工具会限制500ms内的重复点击）
 */
public final class CommentPhotoLauncher {

    /**
     * Time in ms of the last accepted tap; being static, it is shared by every caller in the
     * process.
     */
    private static long lastClickTime = 0;

    /**
     * 启动评论详情页，带入bundle 参数
     */
    public static void launchCommentPhoto(BaseActivity activity, Bundle bundle, View view) {
        /**防抖处理**/
        long now = System.currentTimeMillis();
        // Example: last at 1000 and now at 1300 gives 300, so the tap is dropped; now at 1600
        // gives 600 and it passes. A difference of 0 or less also passes, so a clock set back does
        // not block taps.
        boolean bFast = 0 < (now - lastClickTime) && (now - lastClickTime) < 500;
        if (bFast) {
            return;
        }
        // Stored before the null checks, so a call with a null activity or view still starts a new
        // 500 ms window.
        lastClickTime = now;

        /**处理参数**/
        if (null == activity) return;
        if (null == view) return;

        //把 图片的渲染位置 给下一个界面
        // EXTRA_VIEW_INFO 用于传递 view 的坐标,宽高给下一个页面.
        Bundle viewInfo = new Bundle();
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            viewInfo.putInt("left", location[0]);
            viewInfo.putInt("top", location[1]);
            viewInfo.putInt("width", view.getWidth());
            viewInfo.putInt("height", view.getHeight());
        }
        // The bundle must be non-null; it is changed in place and handed to the next page.
        bundle.putBundle("EXTRA_VIEW_INFO", viewInfo);

        bundle.putBoolean("disposableUdnableAnim", true);
        // 36 is the request code the result comes back with.
        DeepLinkCommonHelper.startActivityForResult(activity, "commentphoto", bundle, 36);
        // Passing 0 for both turns off the system enter and exit animations for this switch.
        activity.overridePendingTransition(0, 0);
    }
}
