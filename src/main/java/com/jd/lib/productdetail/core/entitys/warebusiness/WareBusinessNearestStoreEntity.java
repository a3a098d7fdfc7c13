/*
 * Serializable nearest-store data, all as strings: discount, distance, store name, full address
 * and type, moreUrl with its moreUrlcopyWrite, nearShopCw, an index page and wjPoint.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessNearestStoreEntity implements Serializable {
    public String discount;
    public String distanceStr;
    public String locShopFullAddr;
    public String locShopName;
    public String locType;
    public String moreUrl;
    public String moreUrlcopyWrite;
    public String nearShopCw;
    public String storeIndexPage;
    public String wjPoint;
}
