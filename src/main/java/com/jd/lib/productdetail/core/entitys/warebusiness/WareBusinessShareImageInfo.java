package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessShareImageInfo implements Serializable {
    public String jprice;
    public boolean markingOff;
    public String priceDes;
    public String promotionStr;
    public String secondPrice;
    public String shareLanguage;
}
