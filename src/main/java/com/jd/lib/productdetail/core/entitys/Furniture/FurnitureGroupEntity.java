/*
 * Serializable furniture group holding a list of selectable furniture items.
 */
package com.jd.lib.productdetail.core.entitys.Furniture;

import java.io.Serializable;
import java.util.List;

public class FurnitureGroupEntity implements Serializable {
    public List<FurnitureItemEntity> items;
}
