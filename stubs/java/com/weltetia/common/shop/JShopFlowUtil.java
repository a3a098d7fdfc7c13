/* Stand-in for the platform's followed-shops store: a shop's follow state kept in the shared preferences. */
package com.weltetia.common.shop;

import android.content.SharedPreferences;

import com.weltetia.common.utils.CommonUtil;

public class JShopFlowUtil {
    /** 1 when the shop is followed, 0 when not, -1 when unknown. */
    public static int getFlowState(String shopId) {
        SharedPreferences sp = CommonUtil.getJdSharedPreferences();
        return sp == null || shopId == null ? -1 : sp.getInt("shop_follow_" + shopId, -1);
    }
}
