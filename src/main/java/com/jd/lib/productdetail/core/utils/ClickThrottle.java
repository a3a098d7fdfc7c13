package com.jd.lib.productdetail.core.utils;

import android.content.Context;

/**
 * 旧版楼层使用的工具名: 防重复点击与埋点, 实现见 ProductDetailUtils.
 */
public final class ClickThrottle extends ProductDetailUtils {

    private ClickThrottle() {
    }

    /** 大屏设备: 页面按屏幕布局, 不按内容重算高度 */
    public static boolean check(Context context) {
        return isLargeScreen(context);
    }
}
