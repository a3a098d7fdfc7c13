/*
 * Splits a shop into two nested serializable parts: basics (shopLog, shopName, shopUrl) and a core
 * part holding only the shop id.
 */
package com.jd.lib.productdetail.core.entitys.paasentitiy;

import java.io.Serializable;

public class PaasBusinessShopEntity implements Serializable {
    public ShopBasic shopBasic;
    public ShopCore shopCore;

    public static class ShopBasic implements Serializable {
        public String shopLog;
        public String shopName;
        public String shopUrl;
    }

    public static class ShopCore implements Serializable {
        public String shopId;
    }
}
