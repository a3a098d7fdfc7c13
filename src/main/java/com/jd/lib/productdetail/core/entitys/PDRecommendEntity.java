/*
 * Serializable record of one recommended product, holding display fields such as name, image,
 * price, icons and presale text together with tracking fields; only isAd has logic, and
 * ProductDetailEntity.toList builds these from a JSON array.
 */
package com.jd.lib.productdetail.core.entitys;

import android.text.TextUtils;
import java.io.Serializable;

public class PDRecommendEntity implements Serializable {
    /** 曝光上报参数 */
    public String reqsig;
    public String sid;
    public String flow;
    public String source;
    public boolean isPlusWare;
    public String abt;
    public String clkUrl;
    public String expid;
    public String exposureSourceValue;
    public String extension_id;
    public String icon1;
    public String icon2;
    public String iconC;
    public String image;
    public String index;
    public String jdPrice;
    public String name;
    public String popUnit;
    public String popUrl;
    public String presaleInfo;
    public String presaleText;
    public String presaleTextColor;
    public int recommendType;
    public String resUR;
    public String rid;
    public String skuId;
    public String stagesKinds;
    public String sv;

    /** 广告位商品：带点击上报地址 */
    public boolean isAd() {
        // A null or empty clkUrl means an ordinary recommendation rather than an ad entry.
        return !android.text.TextUtils.isEmpty(clkUrl);
    }
}
