/*
 * Four string fields with plain getters and setters. Nothing is validated or defaulted, so a field
 * that is never set stays null.
 */
package com.jd.lib.productdetail.core.entitys.comment;

import java.io.Serializable;

/**
 * 评价楼层请求(getCommentListWithCard)的参数，按 JSON 写进请求体：sku、类目、影子主 sku、商品类型(0 自营)。
 */
public class PdCommentRepositoryEntity implements Serializable {
    private String sku;
    private String category;
    private String shadowMainSku;
    /**
     * Held as a string, so the type code is stored as text, not a number.
     */
    private String wareType;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getShadowMainSku() {
        return shadowMainSku;
    }

    public void setShadowMainSku(String shadowMainSku) {
        this.shadowMainSku = shadowMainSku;
    }

    public String getWareType() {
        return wareType;
    }

    public void setWareType(String wareType) {
        this.wareType = wareType;
    }
}
