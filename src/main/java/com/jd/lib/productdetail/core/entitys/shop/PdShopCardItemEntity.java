/*
 * One hot-category card of a shop: category id and name, commendSkuid, image path and owning shop.
 */
package com.jd.lib.productdetail.core.entitys.shop;

import java.io.Serializable;

public class PdShopCardItemEntity implements Serializable {
    public String cid;
    public String cname;
    public String commendSkuid;
    public String imgPath;
    public String shopId;
    public String shopName;
}
