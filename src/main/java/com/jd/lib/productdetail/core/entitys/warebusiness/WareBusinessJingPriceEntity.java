/*
 * Serializable price-floor data in three parts: a jump url, a PriceIcon with string badges and a
 * nested Clothes label, and a PriceInfo with an isCut flag and three optional SecondPrice entries.
 * Each SecondPrice carries its own value, color, tag texts and a list of tip rows for its
 * explanation layer.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 京东价楼层(bpJPrice)：价格角标，和第二价格(砍价价、大金额券后价、新人价)。
 */
public class WareBusinessJingPriceEntity implements Serializable {
    public String plusJumpUrl;
    public PriceIcon priceIcon;
    public PriceInfo priceInfo;

    /** 价格旁的角标 */
    public static class PriceIcon implements Serializable {
        public String jiangJia;
        public String kanJia;
        public Clothes clothes;
    }

    /** 衣物标签 */
    public static class Clothes implements Serializable {
        public String cloth;
    }

    public static class PriceInfo implements Serializable {
        public boolean isCut;
        public SecondPrice hagglePrice;
        public SecondPrice tokenPrice;
        public SecondPrice userNewPrice;
    }

    /** 第二价格：标签(priceTag/tab)、颜色、价格和说明浮层 */
    public static class SecondPrice implements Serializable {
        public String value;
        public String color;
        public String priceTag;
        public String tab;
        public String tipsTitle;
        /**
         * Declared as ArrayList, which is itself Serializable, so the tips serialize together with
         * the entity.
         */
        public ArrayList<WareBusinessTokenPriceListEntity> tipsContents;
    }
}
