/*
 * Serializable promotion floor data nested three deep. The entity lists Promotion items, each
 * Promotion holds one GiftSet, and each GiftSet lists GiftVos gifts. Nothing here fills in missing
 * levels, so any list or object may be null as parsed.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;
import java.util.List;

/**
 * 万家(线下门店)促销楼层：促销活动，每个活动可带赠品。
 */
public class WareBusinessWanJiaPromotionEntity implements Serializable {
    public String title;
    public List<Promotion> promotions;

    /** 一个促销活动 */
    public static class Promotion implements Serializable {
        public String promName;
        public String promotionTypeName;
        public GiftSet giftSet;
    }

    /** 活动的赠品 */
    public static class GiftSet implements Serializable {
        public List<GiftVos> giftVos;
    }

    /** 一个赠品 */
    public static class GiftVos implements Serializable {
        public long skuId;
        public String skuName;
        public String imageUrl;
        /**
         * giveNum is kept as a String, so the gift count is neither parsed nor validated here.
         */
        public String giveNum;
    }
}
