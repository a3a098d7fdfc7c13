package com.jd.lib.productdetail.engine.entity.sopsku;

/**
 * sop服务sku
 */
public class PDSopSkuInfoEntity {

    /**
     * 是否展示sop
     */
    public boolean isSop;
    /**
     * sop设施展示的skuId
     */
    public String skuId;
}
