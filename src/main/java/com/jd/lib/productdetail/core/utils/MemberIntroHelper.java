/*
 * Static entry points for price-floor actions. Two of them build a Bundle and start a deep-link
 * activity by host name. The rest forward unchanged to JumpUtils or PDJumpUtils. The private
 * constructor prevents instances.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

/**
 * 价格楼层的入口: 价格说明、看了又看、砍价.
 */
public final class MemberIntroHelper {

    private MemberIntroHelper() {
    }

    public static void openWebPage(Context context, String eventName, String url) {
        JumpUtils.openUrl(context, eventName, url);
    }

    /** 看了又看 (同类商品) */
    public static void openKanakan(Context context, String skuId) {
        // A null Context returns before any Bundle is built, so nothing opens; a null skuId is
        // still put into the Bundle as a null value.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("skuId", skuId);
        DeepLinkCommonHelper.startActivityDirect(context, "kanakanactivity", bundle);
    }

    /** 价格说明 */
    public static void openPriceIntro(Context context, String jdPrice, Object skuId) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("jdPrice", jdPrice);
        // skuId arrives as an Object, and String.valueOf turns a null into the text "null" rather
        // than leaving the value unset.
        bundle.putString("skuId", String.valueOf(skuId));
        DeepLinkCommonHelper.startActivityDirect(context, "priceintroactivity", bundle);
    }

    public static void startBargain(Context context, String source, String skuId, String venderId) {
        PDJumpUtils.toBargain(context, source, skuId, venderId);
    }

    public static void startPopBargain(Context context, String skuId, String name, String price, String chatUrl, String source) {
        PDJumpUtils.toPopBargain(context, skuId, name, price, chatUrl, source);
    }
}
