/*
 * Static link openers for older views. The three URL methods forward to PDJumpUtils.openUrl
 * without needing a Context, and openBookList starts the "booklistactivity" page with its type and
 * position in a Bundle.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

/**
 * 旧版视图的链接入口 (会员说明、商家主页、电子书等), 以应用的 Context 打开.
 */
public final class ImageBrowserHelper {

    private ImageBrowserHelper() {
    }

    public static void open(String eventName, String url) {
        PDJumpUtils.openUrl(eventName, url);
    }

    public static void openUrl(String eventName, String url) {
        PDJumpUtils.openUrl(eventName, url);
    }

    public static void openEbookUrl(String eventName, String url) {
        PDJumpUtils.openUrl(eventName, url);
    }

    /** 图书的作者/出版社作品列表; type 为 "author" 或 "publishers", position 为第几位 */
    public static void openBookList(Context context, String type, String position) {
        // A null Context skips the launch without error.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Both values go in as given, including null.
        bundle.putString("type", type);
        bundle.putString("position", position);
        DeepLinkCommonHelper.startActivityDirect(context, "booklistactivity", bundle);
    }
}
