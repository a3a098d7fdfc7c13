package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessABTestInfo implements Serializable {
    /** 8.0.0 新版楼层(楼层 id 加 _b) */
    public boolean abTest800;
    public boolean evaluateAB;
    public boolean recommendYHTag;
    public boolean shopIntensifyAB;
    public String shopPromotionAB;
}
