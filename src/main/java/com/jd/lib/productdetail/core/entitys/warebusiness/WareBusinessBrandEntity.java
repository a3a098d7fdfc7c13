/*
 * Serializable wrapper holding one nested brand entry with an image and a page url; neither class
 * has any logic.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessBrandEntity implements Serializable {
    public BrandEntity brandInfo;

    /** 品牌图和品牌页 */
    public static class BrandEntity implements Serializable {
        public String image;
        public String url;
    }
}
