/*
 * Describes a bundle ware: its images, price, name, selected style, ware id and nested color/size
 * information.
 */
package com.jd.lib.productdetail.engine.entity.suitstyle;

import java.util.List;

/**
 * PDPackStyleWareEntity
 * wareEntity
 */
public class PDPackStyleWareEntity {

    public List<String> bigImage;
    public String image;
    public String price;
    public String name;
    public String selectStyle;
    public String wareId;
    public PDPackColorSizeEntity colorSizeInfo;
}
