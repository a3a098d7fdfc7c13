package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PdEyeSightEntity implements Serializable {
    public long availableTime;
    public String priceContent;
    public String priceReduce;
}
