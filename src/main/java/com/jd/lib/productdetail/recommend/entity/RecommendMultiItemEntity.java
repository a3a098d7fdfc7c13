package com.jd.lib.productdetail.recommend.entity;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

/**
 * 推荐列表的一行：1 为底部，2 为店铺分组头，3 为商品卡片
 */
public abstract class RecommendMultiItemEntity implements MultiItemEntity {
}
