/*
 * Holds a list of image or video entries with a duration, an index and its description text and
 * icon, a laud maximum, and icon strings for laud, lauded and play.
 */
package com.jd.lib.productdetail.core.entitys.tomainimage;

import java.io.Serializable;
import java.util.List;

public class PDToMainImage2Entity implements Serializable {
    public int duration;
    public List<PDToMainImage2ImageEntity> imageList;
    public int index;
    public String indexDesc;
    public String indexIcon;
    public String laudIcon;
    public String laudMax;
    public String laudedIcon;
    public String playIcon;
}
