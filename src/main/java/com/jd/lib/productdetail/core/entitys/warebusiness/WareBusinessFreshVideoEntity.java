/*
 * Serializable titled list of videos, each a BusinessVideoInfo with a cover, link and index.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;
import java.util.List;

public class WareBusinessFreshVideoEntity implements Serializable {
    public String title;
    public List<BusinessVideoInfo> videoInfo;
}
