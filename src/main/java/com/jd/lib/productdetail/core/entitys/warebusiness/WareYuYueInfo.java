/*
 * Serializable yuyue data. Beyond the raw fields, isHidePrice and formatHidePriceText read
 * hideText, and isShowPromoPrice combines isYuYue with apointOriginPrice.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import android.text.TextUtils;
import java.io.Serializable;
import java.util.List;

public class WareYuYueInfo implements Serializable {
    public long startTime;
    public String autoAddCart;
    public String yuyueShowCode;
    public boolean isNewFloor;
    public String yuyueTip;
    public String yuyueBuyTime;
    public String buyTimeLabel;
    public String[] yuyueRule;
    public String apointOriginPrice;
    public String buyEndTime;
    public String buyStartTime;
    public String buyTime;
    public String hideText;
    public boolean isYuYue;
    public boolean isbuyTime;
    public String yuYueEndTime;
    public String yuYueStartTime;
    public int yuyueNum;
    public List<String> yuyueRuleText;
    public String yuyueState;
    public String yuyueText;
    public String yuyueType;

    /**
     * A non-empty hideText always wins, so formatHidePriceText("99.00") returns hideText rather
     * than the price. When hideText is null or empty, the argument comes back unchanged.
     */
    public String formatHidePriceText(String text) {
        return isHidePrice() ? hideText : text;
    }

    public boolean isHidePrice() {
        return !android.text.TextUtils.isEmpty(hideText);
    }

    /**
     * Both parts are needed: a yuyue without apointOriginPrice, or an apointOriginPrice without
     * isYuYue, gives false.
     */
    public boolean isShowPromoPrice() {
        return isYuYue && !android.text.TextUtils.isEmpty(apointOriginPrice);
    }
}
