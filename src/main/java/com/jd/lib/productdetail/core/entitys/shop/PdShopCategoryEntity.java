/*
 * Holds only the title of one shop category entry.
 */
package com.jd.lib.productdetail.core.entitys.shop;

import java.io.Serializable;

/** 店铺卡片里的一个分类 (categoryInfo 的一项) */
public class PdShopCategoryEntity implements Serializable {
    public String title;
}
