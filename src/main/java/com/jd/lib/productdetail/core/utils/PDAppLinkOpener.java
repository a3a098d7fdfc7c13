/*
 * Both methods pass the URL to JumpUtils.openUrl with a null event name, so a web link and an
 * openapp link take the same path.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;

/**
 * 打开楼层给出的链接 (网页或 openapp 链接), 实现见 JumpUtils.
 */
public final class PDAppLinkOpener {

    private PDAppLinkOpener() {
    }

    public static void open(Context context, String url) {
        JumpUtils.openUrl(context, null, url);
    }

    public static void openAppLink(Context context, String url) {
        JumpUtils.openUrl(context, null, url);
    }
}
