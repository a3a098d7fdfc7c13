/*
 * Stand-in for the platform's analytics (JDMtaUtils): each event goes to the log.
 */
package com.weltetia.jdsdk.mta;

import android.content.Context;

import com.weltetia.corelib.utils.Log;

public class JDMtaUtils {
    private static final String TAG = "JDMtaUtils";
    private static String lastEventId = "";
    private static String mtaContent = "";

    private static void send(String kind, Object... values) {
        StringBuilder sb = new StringBuilder(kind);
        for (Object value : values) {
            sb.append(" | ").append(value instanceof Context ? value.getClass().getSimpleName() : value);
        }
        Log.d(TAG, sb.toString());
    }

    public static void onClick(Context context, String eventId, String pageName) {
        onClick(context, eventId, pageName, "");
    }

    public static void onClick(Context context, String eventId, String pageName, String param) {
        lastEventId = eventId;
        send("click", eventId, pageName, param);
    }

    public static void onClick(Context context, String eventId, String pageName, String param, String pageParam, String nextPage) {
        lastEventId = eventId;
        send("click", eventId, pageName, param, pageParam, nextPage);
    }

    public static void onClickWithPageId(Context context, String eventId, String pageName, String pageId) {
        onClickWithPageId(context, eventId, pageName, "", pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String pageName, String param, String pageId) {
        lastEventId = eventId;
        send("click", eventId, pageName, param, pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String pageName, String param, Object pageParam, String pageId) {
        lastEventId = eventId;
        send("click", eventId, pageName, param, pageParam, pageId);
    }

    public static void sendPagePv(Context context, Object page, String param, String pageId, String shopId) {
        send("pv", page instanceof Context ? page.getClass().getName() : page, param, pageId, shopId);
    }

    public static void sendCommonData(Context context, String eventId, String param, String eventFunc, Object page,
                                      String pageParam, Class<?> nextPage, String nextPageParam) {
        send("common", eventId, param, eventFunc, page instanceof Context ? page.getClass().getName() : page,
                pageParam, nextPage == null ? null : nextPage.getName(), nextPageParam);
    }

    public static void sendCommonData(Context context, String eventId, String param, String eventFunc, String page,
                                      String pageParam, String nextPage, String nextPageParam, String pageId) {
        send("common", eventId, param, eventFunc, page, pageParam, nextPage, nextPageParam, pageId);
    }

    public static void sendCDNImageData(Context context, String page, String skuId, String url) {
        send("cdn", page, skuId, url);
    }

    public static void sendCDNImageData(Context context, String page, String skuId, String startTime, String url,
                                        String endTime, String code, String address) {
        send("cdn", page, skuId, startTime, url, endTime, code, address);
    }

    public static void onSaveProductOrderPageWithSkuTag(String skuId, String skuTag) {
        send("order", skuId, skuTag);
    }

    public static void setMtaContent(Context context, String content) {
        mtaContent = content;
    }

    public static void setMtaContentUnion(String content) {
        mtaContent = content;
    }

    public static String getMtaContent() {
        return mtaContent;
    }

    public static String getLastEventId() {
        return lastEventId;
    }

    /** The union parameter of the visit; none in this stand-in. */
    public static String getUnpl() {
        return "";
    }
}
