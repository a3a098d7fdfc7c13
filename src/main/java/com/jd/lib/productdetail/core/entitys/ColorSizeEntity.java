/*
 * Plain data holder pairing spec, size and color values with a SKU id.
 */
package com.jd.lib.productdetail.core.entitys;

/**
 * 颜色尺码内容封装
 */
public class ColorSizeEntity {
    public String specName;
    public String size;
    public String color;

    public String skuId;
    public String spec;
    public int specSequence = 0;
}
