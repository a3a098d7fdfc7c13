package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class PDSkinEntity implements Serializable {
    public String addressImg;
    public String bannerImg;
    public String bannerType;
    public String bannerUrl;
    public String category;
    public int cd;
    public String cdBanner;
    public String cdBgColor;
    public String cdColor;
    public String cdLabelColor;
    public String cdTextColor;
    public String countDownUrl;
    public String leftBtnColor;
    public String leftBtnPressColor;
    public String mAddress;
    public String rightBtnColor;
    public String rightBtnPressColor;
    public String shadowMainSku;
    public String sku;
    public SkuSkin skuSkin;
    public int status;
    public String tabColor;
    public String tabPressColor;
    public String theme;
    public String topImg;
    public String typeId;
    public String url;
    public String wareType;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setShadowMainSku(String shadowMainSku) {
        this.shadowMainSku = shadowMainSku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setWareType(String wareType) {
        this.wareType = wareType;
    }

    public static class SkuSkin implements Serializable {
        public int cdEnd;
        public String goUrl;
        public String mainImage;
    }
}
