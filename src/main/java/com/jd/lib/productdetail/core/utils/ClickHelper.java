package com.jd.lib.productdetail.core.utils;

/**
 * 旧版视图使用的工具名, 实现见 ProductDetailUtils.
 */
public final class ClickHelper extends ProductDetailUtils {

    private ClickHelper() {
    }

    /** 毫秒 → {天, 时, 分, 秒} */
    public static long[] parseCountdown(long millis) {
        return splitTime(millis);
    }
}
