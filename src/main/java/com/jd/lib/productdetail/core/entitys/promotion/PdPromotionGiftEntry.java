package com.jd.lib.productdetail.core.entitys.promotion;

import java.io.Serializable;

public class PdPromotionGiftEntry implements Serializable {
    public String activityId;
    public String businessType;
    public boolean isPlus;
    public String labelColor;
    public String link;
    public String num;
    public String proChannel;
    public String promoId;
    public String skuId;
    public String tag;
    public String text;
    public String value;

    public String getActivityId() {
        return activityId;
    }

    public String getLink() {
        return link;
    }

    public String getNum() {
        return num;
    }

    public String getProChannel() {
        return proChannel;
    }

    public String getPromoId() {
        return promoId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
