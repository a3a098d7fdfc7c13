package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareEyeSightInfo implements Serializable {
    public long availableTime;
    public String priceContent;
    public String priceReduce;
}
