/*
 * One selectable furniture item: its sku id and whether it is currently selected.
 */
package com.jd.lib.productdetail.core.entitys.Furniture;

import java.io.Serializable;

public class FurnitureItemEntity implements Serializable {
    public boolean isSelected;
    public String skuId;
}
