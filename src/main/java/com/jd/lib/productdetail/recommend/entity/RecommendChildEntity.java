/*
 * One product card in the recommendation list, holding display, price, presale and tracking fields
 * as plain public strings.
 */
package com.jd.lib.productdetail.recommend.entity;

/**
 * 推荐商品卡片（uniformRecommend 的 wareInfoList 元素）
 */
public class RecommendChildEntity extends RecommendMultiItemEntity {

    public String wareId;
    public String wname;
    public String imageurl;
    public String jdPrice;
    /**
     * 划线价
     */
    public String underlinePrice;
    /**
     * 签到价及其图标
     */
    public String icon3Price;
    public String icon3;
    /**
     * 签到价/划线价的颜色，不带 #
     */
    public String priceColor;
    public String iconC;
    /**
     * 预售信息、预售价及其颜色
     */
    public String presaleInfo;
    public String presaleText;
    public String presaleTextColor;
    /**
     * "1" 时展示找相似入口
     */
    public String similarEnter;
    public String clickUrl;
    public String source;
    /**
     * 点击与曝光埋点参数
     */
    public String sourceValue;
    public String exposureSourceValue;

    @Override
    public int getItemType() {
        // Type 3 is the only type to which RecommendFragment.spanSize gives a single column, so
        // cards sit two to a row.
        return 3;
    }
}
