/*
 * Plain serializable holder of skin values with no logic, so any field may be null or zero when
 * the skin leaves it out, and callers must check before use.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

/**
 * 大促皮肤(bpMasterdata 的 skin)：导航栏/标签栏/按钮颜色、顶部图、皮肤 banner 和倒计时、地址楼层图标。
 */
public class PDSkinEntity implements Serializable {
    public String addressImg;
    public String bannerImg;
    public String bannerType;
    public String bannerUrl;
    public int cd;
    public String cdBanner;
    public String cdBgColor;
    public String cdColor;
    public String cdLabelColor;
    public String cdTextColor;
    public String countDownUrl;
    public String leftBtnColor;
    /**
     * Each button has a normal color and a press color kept as a pair; the tab colors below follow
     * the same pattern.
     */
    public String leftBtnPressColor;
    /** 地址楼层的大促图标 */
    public SkinAddress mAddress;
    public String rightBtnColor;
    public String rightBtnPressColor;
    /**
     * Nested SKU skin with an int cdEnd, a jump url and a main image; it is null when the data has
     * none.
     */
    public SkuSkin skuSkin;
    /**
     * A plain int that reads as 0 when absent.
     */
    public int status;
    public String tabColor;
    public String tabPressColor;
    public String theme;
    public String topImg;
    public String typeId;
    public String url;





    public static class SkuSkin implements Serializable {
        public int cdEnd;
        public String goUrl;
        public String mainImage;
    }

    public static class SkinAddress implements Serializable {
        public String iconUrl;
    }
}
