/*
 * Serializable strings for a zone header: head image, homepage link, label image, signature and
 * title.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessZoneEntity implements Serializable {
    public String headImage;
    public String homepageLink;
    public String labelImg;
    public String signature;
    public String title;
}
