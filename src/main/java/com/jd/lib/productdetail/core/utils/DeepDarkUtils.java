/*
 * Static helpers: one reads the night-mode bits of the application's current configuration, and
 * the other reports the address bar click.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.res.Configuration;
import android.view.View;

import com.weltetia.common.BaseApplication;

/**
 * 深色模式.
 */
public final class DeepDarkUtils {

    private DeepDarkUtils() {
    }

    /** 系统是否处于深色模式 */
    public static boolean isDeepDarkModel() {
        // Without an application instance the answer is false.
        if (BaseApplication.getInstance() == null) {
            return false;
        }
        // uiMode packs several fields, so the mask keeps only the night bits;
        // UI_MODE_NIGHT_UNDEFINED therefore counts as light.
        int mode = BaseApplication.getInstance().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** 地址条点击的埋点 (本构建不上报) */
    public static void addrOnclickMto(View view) {
        ProductDetailUtils.onClick("Productdetail_Address", null, "com.jd.lib.productdetail.ProductDetailActivity", null);
    }
}
