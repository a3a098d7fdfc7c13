/*
 * Keeps the legacy navigate name for popups and passes context, event name and url unchanged to
 * the inherited openUrl.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;

/**
 * 旧版弹层使用的跳转名, 实现见 JumpUtils.
 */
public final class UrlNavigator extends JumpUtils {

    private UrlNavigator() {
    }

    public static void navigate(Context context, String eventName, String url) {
        openUrl(context, eventName, url);
    }
}
