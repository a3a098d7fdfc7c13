/*
 * A shop group header row with name, title, reason and tracking fields; type 2 makes it span the
 * full row in the two-column grid.
 */
package com.jd.lib.productdetail.recommend.entity;

/**
 * 店铺分组头，字段取自对应的 RecommendTypeEntity
 */
public class RecommendGroupEntity extends RecommendMultiItemEntity {

    public String shopName;
    /**
     * 分组标题，为空时显示默认文案
     */
    public String titleTop;
    /**
     * 推荐理由；"501" 时展示进店入口
     */
    public String reasonDesc;
    /**
     * 进店点击埋点参数
     */
    public String enterShopSourceValue;

    @Override
    public int getItemType() {
        return 2;
    }
}
