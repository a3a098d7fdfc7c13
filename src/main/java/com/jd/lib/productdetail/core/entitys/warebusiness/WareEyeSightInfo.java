package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareEyeSightInfo implements Serializable {
    public boolean isHaveEyeSight;
    public String eyeSightCode;
    public String eyeSightImage;
    public String eyeSightUrl;
    public String eyeSightEndUrl;
    public String eyeSightEndMessage;
    public long availableTime;
    public String priceContent;
    public String priceReduce;
}
