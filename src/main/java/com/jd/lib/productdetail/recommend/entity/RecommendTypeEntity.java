/*
 * Plain data holder for one recommendation floor: shop-related text fields plus the floor's
 * product entries.
 */
package com.jd.lib.productdetail.recommend.entity;

import java.util.List;

/**
 * 一个推荐楼层（店铺）及其商品
 */
public class RecommendTypeEntity {

    public String shopName;
    public String titleTop;
    public String reasonDesc;
    public String enterShopSourceValue;
    public List<RecommendChildEntity> wareInfoList;
}
