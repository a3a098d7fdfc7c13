/*
 * Many method names do one thing: each forwards to JumpUtils.openUrl with a null second argument,
 * so a change there affects every caller here. preload does nothing.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;

/**
 * 按链接跳转 (网页链接在内置网页打开, openapp 等 scheme 交给系统); 同一动作的各个名字都走 JumpUtils.openUrl.
 */
public final class AppJumpHelper {

    private AppJumpHelper() {
    }

    /**
     * The other entry points call this one, so behaviour only needs changing here.
     */
    public static void openUrl(Context context, String url) {
        JumpUtils.openUrl(context, null, url);
    }

    public static void jump(Context context, String url) {
        openUrl(context, url);
    }

    public static void jumpByOpenApp(Context context, String url) {
        openUrl(context, url);
    }

    public static void jumpByUrl(Context context, String url) {
        openUrl(context, url);
    }

    public static void jumpTo(Context context, String url) {
        openUrl(context, url);
    }

    public static void jumpToUrl(Context context, String url) {
        openUrl(context, url);
    }

    public static void openApp(Context context, String url) {
        openUrl(context, url);
    }

    public static void openLink(Context context, String url) {
        openUrl(context, url);
    }

    public static void openRn(Context context, String url) {
        openUrl(context, url);
    }

    public static void openScheme(Context context, String url) {
        openUrl(context, url);
    }

    /** 预加载页面: 本构建没有网页缓存, 打开时再加载 */
    public static void preload(Context context, String url) {
    }
}
