/*
 * Plain data for one accessory item: image, name and sku id.
 */
package com.jd.lib.productdetail.core.entitys.accessory;

import java.io.Serializable;

public class PDAccessoryItemEntity implements Serializable {
    public String imgUrl;
    public String name;
    public String skuId;
}
