/*
 * Data for the jx section: an image, titles, a jump type and url, service text and icon, plus a
 * nested JxFloor with its own image, title and title description; the classes only hold fields
 * filled from the response.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDJXInfoEntity implements Serializable {
    public String jxImage;
    public String jxOpenPlusText;
    public String jxTitle;
    public JxFloor jxFloor;
    public int jxJumpType;
    public String jxJumpUrl;
    public String jxRecEr;
    public String jxRecErDesc;
    public String serviceDesc;
    public String serviceIcon;

    public static class JxFloor implements Serializable {
        public String jxFloorImage;
        public String jxTitle;
        public String jxTitleDesc;
    }
}
