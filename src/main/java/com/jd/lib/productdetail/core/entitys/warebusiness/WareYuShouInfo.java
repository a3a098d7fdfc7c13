/*
 * Serializable presale data for a ware. Besides the raw fields, it turns six color strings into
 * ints with a caller-supplied default, and derives isDreamBuy and isFullPriceYuShou from the
 * parsed values.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import android.text.TextUtils;
import java.io.Serializable;
import java.util.List;

public class WareYuShouInfo implements Serializable {
    /**
     * Three-ladder data arrives in two shapes: these parallel arrays and the yuShou3LadderData
     * list. Nothing here keeps the two in step.
     */
    public int[] yushou3LadderCount;
    public String[] yushou3LadderPrice;
    public boolean isMergedBuy;
    public String mergedBuyText;
    /**
     * This countdown is a String, not a number, and nothing here parses it.
     */
    public String countdownNumMills;
    public WareBusinessDreamPurchase dreamPurchase;
    public String expectedDeliveryDate;
    public boolean isYuShou;
    public String downBGColor;
    public String downNumBGColor;
    public String downNumColor;
    public String downTextColor;
    public String proBarText2BGColor;
    public String proBarText2Color;

    public String mergedLogoText;
    public boolean presaleAndOversea;
    public String tailMoney;
    public String tailMoneyEndTime;
    public String tailMoneyStartTime;
    public List<WareBuinessYuShouLadderData> yuShou3LadderData;
    public String yuShouDeposit;
    public String yuShouNumOfPeople;
    public String yuShouPrice;
    public String yuShouText;
    public String yuShouType;
    public String yuShouladder;
    public String yuShounowStage;
    public List<String> yushouRule;

    /**
     * Returns the color int from ProductDetailUtils.parseColor, with the caller's defaultColor
     * given as a color string. The other five color getters work the same way, each on its own
     * field.
     */
    public int getDownBGColor(String defaultColor) {
        // 服务端未给颜色时用调用方的默认色
        return com.jd.lib.productdetail.core.utils.ProductDetailUtils.parseColor(downBGColor, defaultColor);
    }

    public int getDownNumBGColor(String defaultColor) {
        // 服务端未给颜色时用调用方的默认色
        return com.jd.lib.productdetail.core.utils.ProductDetailUtils.parseColor(downNumBGColor, defaultColor);
    }

    public int getDownNumColor(String defaultColor) {
        // 服务端未给颜色时用调用方的默认色
        return com.jd.lib.productdetail.core.utils.ProductDetailUtils.parseColor(downNumColor, defaultColor);
    }

    public int getDownTextColor(String defaultColor) {
        // 服务端未给颜色时用调用方的默认色
        return com.jd.lib.productdetail.core.utils.ProductDetailUtils.parseColor(downTextColor, defaultColor);
    }

    public int getProBarText2BGColor(String defaultColor) {
        // 服务端未给颜色时用调用方的默认色
        return com.jd.lib.productdetail.core.utils.ProductDetailUtils.parseColor(proBarText2BGColor, defaultColor);
    }

    public int getProBarText2Color(String defaultColor) {
        // 服务端未给颜色时用调用方的默认色
        return com.jd.lib.productdetail.core.utils.ProductDetailUtils.parseColor(proBarText2Color, defaultColor);
    }

    /**
     * Presence alone decides the result: any non-null dreamPurchase gives true, even one whose
     * fields are all empty.
     */
    public boolean isDreamBuy() {
        return dreamPurchase != null;
    }

    /**
     * isYuShou must be true and the deposit must be null or empty. For example, isYuShou with
     * yuShouDeposit "50" gives false, while isYuShou with no deposit gives true. yuShouType is
     * never checked.
     */
    public boolean isFullPriceYuShou() {
        // 全款预售：没有定金（yuShouType 是阶段：0 未开始、1 进行中、2 已结束）
        return isYuShou && TextUtils.isEmpty(yuShouDeposit);
    }
}
