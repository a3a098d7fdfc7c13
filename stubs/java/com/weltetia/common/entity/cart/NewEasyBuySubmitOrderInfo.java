/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.cart;

import com.weltetia.common.entity.SourceEntity;

/** What a one-tap purchase submits: the sku, its count and where it came from. */
public class NewEasyBuySubmitOrderInfo {
    public String skuId;
    public int skuNumber;
    public SourceEntity sourceEntity;

    public NewEasyBuySubmitOrderInfo(String skuId, SourceEntity sourceEntity, int skuNumber) {
        this.skuId = skuId;
        this.sourceEntity = sourceEntity;
        this.skuNumber = skuNumber;
    }

    /** "skuId,count,sourceType,sourceValue": the statistics string of the checked sku. */
    public String toCheckedStatisticsStr() {
        String type = sourceEntity == null ? "" : sourceEntity.getSourceType();
        String value = sourceEntity == null ? "" : sourceEntity.getSourceValue();
        return skuId + "," + skuNumber + "," + (type == null ? "" : type) + "," + (value == null ? "" : value);
    }
}
