package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;
import java.util.List;

public class WareBusinessGiftPools3C implements Serializable {
    public int canSelNum;
    public String changeGift;
    public List<Object> giftPools;
    public String imgDomain;
    public String matchingGift;
    public String promoId;
    public String promoTag;
    public int total;
}
