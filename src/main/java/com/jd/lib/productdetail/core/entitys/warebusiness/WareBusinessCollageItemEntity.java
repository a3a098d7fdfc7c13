package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

/**
 * Serializable record of one open group: activity and group ids, detail and owner links,
 * tuanRealSize with its LeftCw and RightCw strings, and the time left. All fields are strings.
 */
public class WareBusinessCollageItemEntity implements Serializable {
    public String activityId;
    public String groupId;
    public String tuanDetailUrl;
    public String tuanOwnerUrl;
    public String tuanRealSize;
    public String tuanRealSizeLeftCw;
    public String tuanRealSizeRightCw;
    public String tuanTimeLeft;
}
