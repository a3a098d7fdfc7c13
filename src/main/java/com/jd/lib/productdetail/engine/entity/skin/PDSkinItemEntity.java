package com.jd.lib.productdetail.engine.entity.skin;

/**
 * 具体信息
 */
public class PDSkinItemEntity {

    /**
     * skusStr stays a raw string, and skuSkin may be null. Nothing here sets either.
     */
    public String skusStr;
    public PDSkuSkinEntity skuSkin;

}
