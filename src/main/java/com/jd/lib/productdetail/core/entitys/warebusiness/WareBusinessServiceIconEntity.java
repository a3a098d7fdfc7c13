/*
 * Serializable service icon: texts, image, jump url, types and flags.
 * WareBusinessServiceIconInfoEntity keys icons by text and uses show to pick the floor icons.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessServiceIconEntity implements Serializable {
    public String currentType;
    public String guideText;
    public String iconType;
    public String imageUrl;
    public boolean isTrustItem;
    public String jumpUrl;
    public int serviceType;
    public boolean show;
    public String text;
    public String tip;
}
