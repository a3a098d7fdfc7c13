/*
 * Serializable JX product data: image and texts, a service icon and description, a JxFloor with a
 * floor image and titles, and a jump given by jxJumpType and jxJumpUrl.
 * WareBusinessData.isNewBusinessJX requires this object to be non-null.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessJxInfoEntity implements Serializable {
    public String jxImage;
    public String jxOpenPlusText;
    public String serviceDesc;
    public String serviceIcon;
    public JxFloor jxFloor;
    public int jxJumpType;
    public String jxJumpUrl;
    public String jxRecEr;
    public String jxRecErDesc;

    public static class JxFloor implements Serializable {
        public String jxFloorImage;
        public String jxTitle;
        public String jxTitleDesc;
    }
}
