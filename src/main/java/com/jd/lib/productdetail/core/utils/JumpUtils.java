/*
 * Starts other screens from the product page. openUrl sorts links by prefix, then shows them in
 * the in-app web page through startWebPage or hands them to the system through openScheme. Most
 * other methods fill a Bundle and open a named page through DeepLinkCommonHelper, or the
 * fill-order screen through DeepLinkFillOrderHelper. Many public names are one-line forwards to
 * openUrl, openActivity, startPromotion, startPromotionDetail, startBargain or startAskAnswer. The
 * protected constructor leaves the class open to subclassing.
 */
package com.jd.lib.productdetail.core.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkFillOrderHelper;
import com.weltetia.common.entity.cart.NewGiftItem;
import com.weltetia.common.entity.settlement.FillOrder;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 商详页的跳转: 网页、外部页面 (openapp 等 scheme)、促销/活动页、客服、填写订单.
 * 各代代码对 "打开链接" 用了不同的名字 (openUrl / jump / jumpToUrl / openLink ...), 都走同一逻辑:
 * http(s) 链接在内置网页中打开, 其它 scheme 以 ACTION_VIEW 交给系统.
 * 第二个参数是埋点事件名, 可为空.
 */
public class JumpUtils {

    protected JumpUtils() {
    }

    // ------------------------------------------------------------------ links

    public static void openUrl(Context context, String url) {
        // With no event name, startWebPage adds no "eventName" entry.
        openUrl(context, null, url);
    }

    public static void openUrl(Context context, String eventName, String url) {
        // A null Context or an empty url opens nothing and raises no error.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String u = url.trim();
        // The lowered copy is used only to test prefixes; the trimmed original u is what gets
        // opened, so the case of the path and query is kept.
        String lower = u.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("//")) {
            startWebPage(context, eventName, lower.startsWith("//") ? "https:" + u : u);
        } else if (lower.contains("://")) {
            openScheme(context, u);
        } else {
            startWebPage(context, eventName, "https://" + u);
        }
    }

    /** 以 ACTION_VIEW 打开一个非 http 链接 (如 openapp.jdmobile://), 没有处理方时不做任何事 */
    public static boolean openScheme(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity Context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only ActivityNotFoundException is caught and turned into false; any other exception from
        // startActivity reaches the caller.
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void jump(Context context, String eventName, String url) {
        // jump and the seven names after it all forward to the three-argument openUrl unchanged.
        openUrl(context, eventName, url);
    }

    public static void jumpTo(Context context, String eventName, String url) {
        openUrl(context, eventName, url);
    }

    public static void jumpToH5(Context context, String eventName, String url) {
        openUrl(context, eventName, url);
    }

    public static void jumpToUrl(Context context, String eventName, String url) {
        openUrl(context, eventName, url);
    }

    public static void jumpToWeb(Context context, String eventName, String url) {
        openUrl(context, eventName, url);
    }

    public static void openH5(Context context, String eventName, String url) {
        openUrl(context, eventName, url);
    }

    public static void openLink(Context context, String eventName, String url) {
        openUrl(context, eventName, url);
    }

    public static void openWebPage(Context context, String eventName, String url) {
        openUrl(context, eventName, url);
    }

    /** 在内置网页中打开 url: 目标放在 URLParamMap 的 "to" 项, urlAction 指向它 */
    public static void startWebPage(Context context, String eventName, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        URLParamMap urlParamMap = new URLParamMap();
        // The target URL travels in a URLParamMap wrapped in a SerializableContainer, so it can be
        // put into the Bundle as Serializable.
        urlParamMap.put("to", url);
        SerializableContainer container = new SerializableContainer();
        container.setMap(urlParamMap);
        Bundle bundle = new Bundle();
        bundle.putSerializable("urlParamMap", container);
        bundle.putString("urlAction", "to");
        // eventName is added only when non-empty, so receivers see it absent rather than empty.
        if (!TextUtils.isEmpty(eventName)) {
            bundle.putString("eventName", eventName);
        }
        DeepLinkCommonHelper.startWebActivity(context, bundle, true);
    }

    // ------------------------------------------------------------------ activities and promotions

    /** 活动页 */
    public static void openActivity(Context context, String activityId) {
        // A null Context or an empty activityId opens nothing.
        if (context == null || TextUtils.isEmpty(activityId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        // The page is opened by the name "babelactivity" with activityId as the only Bundle entry;
        // jumpToActivity and jumpToReturnCoupon lead here too.
        DeepLinkCommonHelper.startActivityDirect(context, "babelactivity", bundle);
    }

    public static void jumpToActivity(Context context, String activityId) {
        openActivity(context, activityId);
    }

    public static void jumpToReturnCoupon(Context context, String activityId) {
        openActivity(context, activityId);
    }

    /** 促销商品列表 (凑单) 页 */
    public static void startPromotion(Context context, Object promoId, String skuId, Object value, String categoryId) {
        Bundle bundle = new Bundle();
        // There is no Context check here. A null promoId or value becomes "", and any other object
        // becomes its String.valueOf text, e.g. a Long 123 becomes "123".
        bundle.putString("promotionId", promoId == null ? "" : String.valueOf(promoId));
        bundle.putString("skuId", skuId);
        bundle.putString("value", value == null ? "" : String.valueOf(value));
        bundle.putString("category", categoryId);
        DeepLinkCommonHelper.startActivityDirect(context, "promotionactivity", bundle);
    }

    /** 促销详情页, 带商品图、名称和价格 */
    public static void startPromotionDetail(Context context, Object promoId, String skuId, Object value,
                                            String imageUrl, String wareName, String price) {
        Bundle bundle = new Bundle();
        // Converts promoId and value the same way as startPromotion; imageUrl, wareName and price
        // go in as given.
        bundle.putString("promotionId", promoId == null ? "" : String.valueOf(promoId));
        bundle.putString("skuId", skuId);
        bundle.putString("value", value == null ? "" : String.valueOf(value));
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("wareName", wareName);
        bundle.putString("price", price);
        DeepLinkCommonHelper.startActivityDirect(context, "promotiondetailactivity", bundle);
    }

    /** 联系客服: 有客服链接时打开链接, 否则进入客服会话页 */
    public static void startCustomerService(Context context, String skuId, String name, String price,
                                            String chatUrl, String source) {
        if (context == null) {
            return;
        }
        // A non-empty chatUrl wins: it opens through openUrl with the event
        // "Productdetail_Customer", and skuId, name, price and source are then not used.
        if (!TextUtils.isEmpty(chatUrl)) {
            openUrl(context, "Productdetail_Customer", chatUrl);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("skuId", skuId);
        bundle.putString("name", name);
        bundle.putString("price", price);
        bundle.putString("source", source);
        DeepLinkCommonHelper.startActivityDirect(context, "jimiactivity", bundle);
    }

    // ------------------------------------------------------------------ fill order

    /** 立即购买: 进入填写订单页 */
    public static void toFillOrder(Context context, String skuId, int number, String deliveryId,
                                   ArrayList<String> giftPoolIds, ArrayList<NewGiftItem> giftItems,
                                   ArrayList<String> yanbaoIds, ArrayList<String> serverPlusIds,
                                   FillOrder order, int source, String pt, List skuBaseEntities) {
        Bundle bundle = new Bundle();
        // pt is always put, even when null, while the three optional lists below are put only when
        // non-empty, so the order page sees them absent rather than empty.
        bundle.putString("liveSourcePt", pt);
        if (giftItems != null && !giftItems.isEmpty()) {
            bundle.putParcelableArrayList("newGiftItems", giftItems);
        }
        if (serverPlusIds != null && !serverPlusIds.isEmpty()) {
            bundle.putStringArrayList("jdServerPlusIds", serverPlusIds);
        }
        if (skuBaseEntities != null && !skuBaseEntities.isEmpty()) {
            // Bundle.putSerializable needs a Serializable value, so the raw List is copied into an
            // ArrayList.
            bundle.putSerializable("skuBaseEntities", new ArrayList<Object>(skuBaseEntities));
        }
        // giftPoolIds and yanbaoIds go as direct arguments, not in the Bundle; the fixed 2 is
        // passed on unchanged.
        DeepLinkFillOrderHelper.startFillOrder(context, skuId, number, deliveryId, giftPoolIds, yanbaoIds, order, 2, source, bundle);
    }

    /** 白条分期购买: 分期方案与费率随 extras 带入填写订单页 */
    public static void startPlanOrder(Context context, String skuId, int number, String bundleId, Object plan,
                                      Object rate, String deliveryId, ArrayList<String> giftPoolIds,
                                      ArrayList<String> yanbaoIds, FillOrder order, Bundle extras) {
        // When extras is given it is written to in place, so the caller's Bundle gains the
        // whiteBar entries, plus bundleId if it is set.
        Bundle bundle = extras != null ? extras : new Bundle();
        // A null plan or rate is sent as "", and any other value as its String.valueOf text.
        bundle.putString("whiteBarPlan", plan == null ? "" : String.valueOf(plan));
        bundle.putString("whiteBarRate", rate == null ? "" : String.valueOf(rate));
        if (!TextUtils.isEmpty(bundleId)) {
            bundle.putString("bundleId", bundleId);
        }
        // Unlike in toFillOrder, source is fixed at 0 here.
        DeepLinkFillOrderHelper.startFillOrder(context, skuId, number, deliveryId, giftPoolIds, yanbaoIds, order, 2, 0, bundle);
    }

    // ------------------------------------------------------------------ names the floors use

    public static void startPromotionActivity(Context context, Object promoId, String skuId, Object value, String categoryId) {
        startPromotion(context, promoId, skuId, value, categoryId);
    }

    public static void startActivityByPromo(Context context, Object promoId, String skuId, Object value, String categoryId) {
        startPromotion(context, promoId, skuId, value, categoryId);
    }

    public static void startChannelPromotionActivity(Context context, Object promoId, String skuId, Object value,
                                                     String imageUrl, String wareName, String price) {
        startPromotionDetail(context, promoId, skuId, value, imageUrl, wareName, price);
    }

    public static void startPromotionWithProduct(Context context, Object promoId, String skuId, Object value,
                                                 String imageUrl, String wareName, String price) {
        startPromotionDetail(context, promoId, skuId, value, imageUrl, wareName, price);
    }

    /** 砍价: 商家 (pop) 砍价经客服会话, 自营砍价进入砍价页 */
    public static void startBargain(Context context, String skuId, String name, String price, String chatUrl, String source) {
        // Only the exact source "pop_sdk_itemkanjia" goes to customer service. Any other value,
        // null included, goes to PDJumpUtils.toBargain with a null last argument.
        if ("pop_sdk_itemkanjia".equals(source)) {
            startCustomerService(context, skuId, name, price, chatUrl, source);
        } else {
            PDJumpUtils.toBargain(context, source, skuId, null);
        }
    }

    public static void startBargainChat(Context context, String skuId, String name, String price, String chatUrl, String source) {
        startBargain(context, skuId, name, price, chatUrl, source);
    }

    /** 大图浏览 */
    public static void startBigPic(Context context, int position, int clickTimes, ArrayList<String> images, List<String> originImages) {
        // originImages is copied into a new ArrayList when present, and null stays null.
        BigImageLauncher.open(context, position, clickTimes, images, originImages == null ? null : new ArrayList<String>(originImages));
    }

    /** 商品问答页 */
    public static void startAskAnswer(Context context, String skuId, String source) {
        // A null Context or an empty skuId opens nothing; source may be null.
        if (context == null || TextUtils.isEmpty(skuId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("skuId", skuId);
        bundle.putString("source", source);
        DeepLinkCommonHelper.startActivityDirect(context, "askansweractivity", bundle);
    }

    public static void startQuestionAnswerPage(Context context, String skuId, String source) {
        startAskAnswer(context, skuId, source);
    }

    public static void toAskAnswerPage(Context context, String skuId, String source) {
        startAskAnswer(context, skuId, source);
    }

    /** 同类商品排行榜 */
    public static void openRankList(Context context, String categoryId, String skuId) {
        // Only the Context is checked; a null categoryId or skuId is put as it is.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cateId", categoryId);
        bundle.putString("skuId", skuId);
        DeepLinkCommonHelper.startActivityDirect(context, "ranklistactivity", bundle);
    }
}
