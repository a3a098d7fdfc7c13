/*
 * Static forwarders for navigation. The five URL-opening names all end in JumpUtils.openUrl.
 * toBargain builds a Bundle and starts a deep-link activity, and toPopBargain forwards to
 * JumpUtils.startCustomerService.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.BaseApplication;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

/**
 * 旧版楼层使用的跳转名. 没有 Context 的重载用应用的 Context 打开 (新任务).
 */
public final class PDJumpUtils {

    private PDJumpUtils() {
    }

    public static void openUrl(Context context, String eventName, String url) {
        JumpUtils.openUrl(context, eventName, url);
    }

    public static void openUrl(String eventName, String url) {
        // With no caller Context, the application instance from BaseApplication is passed in its
        // place.
        JumpUtils.openUrl(BaseApplication.getInstance(), eventName, url);
    }

    public static void jump(Context context, String eventName, String url) {
        JumpUtils.openUrl(context, eventName, url);
    }

    public static void jumpToWeb(Context context, String eventName, String url) {
        JumpUtils.openUrl(context, eventName, url);
    }

    public static void toWebPage(Context context, String eventName, String url) {
        JumpUtils.openUrl(context, eventName, url);
    }

    /** 门店购: 有下单链接时打开下单页, 否则打开门店列表 */
    public static void openLocPage(String toBuyUrl, String shopListUrl) {
        // Example: an empty or null toBuyUrl selects shopListUrl, even if that one is empty too.
        // The event name is null in both cases.
        openUrl(null, !TextUtils.isEmpty(toBuyUrl) ? toBuyUrl : shopListUrl);
    }

    /** 砍价页 */
    public static void toBargain(Context context, String source, String skuId, String venderId) {
        // Returns before building the Bundle when the Context is null; null ids are still stored
        // as null values under their keys.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("skuId", skuId);
        bundle.putString("venderId", venderId);
        DeepLinkCommonHelper.startActivityDirect(context, "bargainactivity", bundle);
    }

    /** 商家砍价: 经客服会话砍价 */
    public static void toPopBargain(Context context, String skuId, String name, String price, String chatUrl, String source) {
        JumpUtils.startCustomerService(context, skuId, name, price, chatUrl, source);
    }
}
