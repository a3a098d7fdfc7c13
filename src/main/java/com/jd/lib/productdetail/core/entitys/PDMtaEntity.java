package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

/**
 * 埋点公共参数：商品 sku、自营/第三方标记(skuTag)和店铺。来自 bpMasterdata 的 mtaInfo，
 * 由 ProductDetailEntity.getMtaInfo 补齐。
 */
public class PDMtaEntity implements Serializable {
    /** 埋点扩展参数 */
    public String eventParam;
    public String skuId;
    public String skuTag;
    public String shopId;

    /** 页面的搜索参数(从搜索进入时带的关键词等)，没有时为空串 */
    public String getSearchParam(ProductDetailEntity product) {
        return product == null ? "" : product.getSearchParam();
    }
}
