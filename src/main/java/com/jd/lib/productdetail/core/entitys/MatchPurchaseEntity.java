/*
 * Match-purchase section: a title and a list of schemes, each scheme carrying its id, title,
 * brief, price, pv and two image fields; the types only hold server fields and contain no logic.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;
import java.util.List;

public class MatchPurchaseEntity implements Serializable {
    public List<MatchPurchaseEntityItem> mpList;
    public String mpTitle;

    /** 一个搭配购方案 */
    public static class MatchPurchaseEntityItem implements Serializable {
        public String imageUrl;
        public String price;
        public String matchId;
        public String matchTitle;
        public String matchBrief;
        public String imgUrl;
        public String pv;
    }
}
