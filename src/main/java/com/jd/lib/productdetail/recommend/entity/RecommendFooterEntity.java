/*
 * The footer row of the list; type 1 makes it span the full row.
 */
package com.jd.lib.productdetail.recommend.entity;

/**
 * 推荐列表底部
 */
public class RecommendFooterEntity extends RecommendMultiItemEntity {

    @Override
    public int getItemType() {
        return 1;
    }
}
