/*
 * Service-store data bundled with a car product: store id, texts, price, discount, install and fix
 * options, count and a link. isSelectCarShop treats any non-empty storeId as a chosen store; null
 * and empty both mean none.
 */
package com.jd.lib.productdetail.core.entitys.caro2o;

import android.text.TextUtils;
import java.io.Serializable;

public class PDCarShopEntity implements Serializable {
    public String bundlingOrderId;
    public String carIcon;
    public String carText;
    public String colorSize;
    public int count;
    public String discount;
    public String fix;
    public String fixstyle;
    public String install;
    public boolean isInShopService;
    public boolean linkage;
    public String mLink;
    public String nofix;
    public String price;
    public String serviceSku;
    public String storeId;
    public String title;

    /** 已选了门店(带门店 id) */
    public boolean isSelectCarShop() {
        return !android.text.TextUtils.isEmpty(storeId);
    }
}
