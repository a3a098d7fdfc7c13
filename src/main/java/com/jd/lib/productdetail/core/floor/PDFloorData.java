/*
 * Extends BaseFloorData, passing cId and appId through unchanged, and adds public fields holding
 * the product entity and its SKU id.
 */
package com.jd.lib.productdetail.core.floor;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.weltetia.sdk.platform.floor.entity.BaseFloorData;

public class PDFloorData extends BaseFloorData {

    public PDFloorData(String cId, String appId) {
        super(cId, appId);
    }

    public ProductDetailEntity mProduct;

    /**
     * mSKU
     */
    public String skuId;

}
