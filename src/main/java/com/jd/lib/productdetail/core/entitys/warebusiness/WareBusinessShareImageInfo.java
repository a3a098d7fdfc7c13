/*
 * Plain serializable fields for the share image: price strings such as jprice, secondPrice and
 * priceDes, a markingOff flag, promotion text and shareLanguage, with no logic of its own.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessShareImageInfo implements Serializable {
    /** 分享图上的价格图 */
    public String priceUrl;
    public String jprice;
    public boolean markingOff;
    public String priceDes;
    public String promotionStr;
    public String secondPrice;
    public String shareLanguage;
}
