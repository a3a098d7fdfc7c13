/*
 * Serializable wrapper around one ranking entry with its ids, texts, images, colors and jump
 * target; callers must null-check authorityRankInfo before reading it.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessAuthorityEntity implements Serializable {
    public AuthorityRankInfo authorityRankInfo;

    /** 权威榜单入口 */
    public static class AuthorityRankInfo implements Serializable {
        public String rankId;
        public String rankName;
        public String title;
        public String icon;
        public String topPic;
        public String arrowPic;
        public String backColor;
        public String fontColor;
        /** "OPENAPP" 或 "H5" */
        public String jumpType;
        public String jumpUrl;
    }
}
