/*
 * Serializable banner data: the remaining activity time as a long, and a bannerCw string.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessCollageBannerEntity implements Serializable {
    public long actLeftTime;
    public String bannerCw;
}
