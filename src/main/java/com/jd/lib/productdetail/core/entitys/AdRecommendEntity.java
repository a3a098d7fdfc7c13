/*
 * Serializable holder for ad-recommended products; the nested Entity carries one product's id,
 * name, image, price and sid, plus a flag marking it as already exposed.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class AdRecommendEntity implements Serializable {

    /** 一个广告推荐商品 */
    public static class Entity implements Serializable {
        public String wareId;
        public String wname;
        public String imageurl;
        public String jdPrice;
        public String sid;
        /** 已曝光过 */
        public boolean isExposure;
    }
}
