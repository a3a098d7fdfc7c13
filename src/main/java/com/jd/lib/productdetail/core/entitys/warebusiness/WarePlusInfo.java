package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WarePlusInfo implements Serializable {
    /** 价格类型(埋点) */
    public String priceType;
    public String text;
    public int iconType;
    public String plusIcon;
    public String plusPrice;
    public String url;
}
