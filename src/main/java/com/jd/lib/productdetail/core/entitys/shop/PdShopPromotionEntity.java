/*
 * One shop promotion link with its position, sku and tag; isABTest800 returns the abTest800 flag
 * as is.
 */
package com.jd.lib.productdetail.core.entitys.shop;

import java.io.Serializable;

public class PdShopPromotionEntity implements Serializable {
    /** 8.0.0 新版样式 */
    public boolean abTest800;
    public String name;
    public int position;
    public String shopId;
    public String skuId;
    public String skuTag;
    public String url;

    public boolean isABTest800() {
        return abTest800;
    }
}
