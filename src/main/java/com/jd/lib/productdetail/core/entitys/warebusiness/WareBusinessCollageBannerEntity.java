package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessCollageBannerEntity implements Serializable {
    public String actLeftTime;
    public String bannerCw;
}
