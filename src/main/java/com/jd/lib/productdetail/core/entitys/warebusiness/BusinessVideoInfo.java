/*
 * Serializable entry for one video: cover image, link, type, title and its index in a list.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class BusinessVideoInfo implements Serializable {
    public String imageUrl;
    public String linkUrl;
    public String type;
    public int videoIndex;
    public String videoTitle;
}
