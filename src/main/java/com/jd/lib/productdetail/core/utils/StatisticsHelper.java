/*
 * Legacy view code uses these static price and exposure helpers. Each one only forwards to an
 * inherited method, and the private constructor means the class is never instantiated.
 */
package com.jd.lib.productdetail.core.utils;

/**
 * 旧版视图使用的工具名: 埋点、价格与倒计时格式, 实现见 ProductDetailUtils.
 */
public final class StatisticsHelper extends ProductDetailUtils {

    private StatisticsHelper() {
    }

    /** 有效价格原样返回, 否则返回 defaultValue (如 "暂无报价") */
    public static String formatPrice(String price, String defaultValue) {
        return getValidPrice(price, defaultValue);
    }

    /**
     * Gives the same result as formatPrice, because both names call the same method.
     */
    public static String normalizePrice(String price, String defaultValue) {
        return getValidPrice(price, defaultValue);
    }

    /**
     * Only an event id and a parameter are sent, and the two trailing arguments are always null.
     */
    public static void expose(String eventId, Object param) {
        sendExposure(eventId, param, null, null);
    }
}
