package com.jd.lib.productdetail.core.entitys.warebusiness;

import android.text.TextUtils;
import java.io.Serializable;
import java.util.List;

public class WareYuShouInfo implements Serializable {
    public int[] yushou3LadderCount;
    public String[] yushou3LadderPrice;
    public boolean isMergedBuy;
    public String mergedBuyText;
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

    public String getDownBGColor(String arg0) {
        // 服务端未给颜色时用调用方的默认色
        return android.text.TextUtils.isEmpty(downBGColor) ? arg0 : downBGColor;
    }

    public String getDownNumBGColor(String arg0) {
        // 服务端未给颜色时用调用方的默认色
        return android.text.TextUtils.isEmpty(downNumBGColor) ? arg0 : downNumBGColor;
    }

    public String getDownNumColor(String arg0) {
        // 服务端未给颜色时用调用方的默认色
        return android.text.TextUtils.isEmpty(downNumColor) ? arg0 : downNumColor;
    }

    public String getDownTextColor(String arg0) {
        // 服务端未给颜色时用调用方的默认色
        return android.text.TextUtils.isEmpty(downTextColor) ? arg0 : downTextColor;
    }

    public String getProBarText2BGColor(String arg0) {
        // 服务端未给颜色时用调用方的默认色
        return android.text.TextUtils.isEmpty(proBarText2BGColor) ? arg0 : proBarText2BGColor;
    }

    public String getProBarText2Color(String arg0) {
        // 服务端未给颜色时用调用方的默认色
        return android.text.TextUtils.isEmpty(proBarText2Color) ? arg0 : proBarText2Color;
    }

    public boolean isDreamBuy() {
        return dreamPurchase != null;
    }

    public boolean isFullPriceYuShou() {
        // 全款预售：yuShouType 为 "1"
        return isYuShou && "1".equals(yuShouType);
    }
}
