/*
 * Plain data holder for the spec, size and color titles.
 */
package com.jd.lib.productdetail.core.entitys;

public class PDStyleTitleEntity {

    public String specName;
    public String sizeName;
    public String colorName;
}
