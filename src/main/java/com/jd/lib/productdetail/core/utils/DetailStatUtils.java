package com.jd.lib.productdetail.core.utils;

import android.content.Context;

/**
 * 旧版楼层使用的工具名: 埋点、颜色与提示, 实现见 ProductDetailUtils.
 */
public final class DetailStatUtils extends ProductDetailUtils {

    private DetailStatUtils() {
    }

    /** iconId 与 showToast 的 type 相同: 1 失败, 2 成功 */
    public static void showToastWithIcon(Context context, int iconId, String message) {
        showToast(context, (byte) iconId, message);
    }
}
