/*
 * Shop tag data with no logic; ProductDetailEntity holds two fields of this type.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDShopTagEntity implements Serializable {
    /** 动态标签和静态标签都有时取优先级高的 */
    public int priority;
    public String shopMark;
    public String tagIcon;
}
