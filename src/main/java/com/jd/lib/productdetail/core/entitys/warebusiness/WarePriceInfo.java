/*
 * Serializable price strings for a ware, plus an fsPrice entity. Prices stay as strings, and
 * isOffSale decides availability from jprice and jdPrice alone.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import android.text.TextUtils;
import java.io.Serializable;

public class WarePriceInfo implements Serializable {
    public WareBusinessFsPriceEntity fsPrice;
    public String jdPrice;
    public String jprice;
    public String originPrice;
    public String saveMoney;
    public String tokenPrice;

    public String getJdPrice() {
        return jdPrice;
    }

    /**
     * Both fields must be null or empty for a true result. For example, an empty jprice with a
     * jdPrice of "99.00" gives false, and saveMoney and originPrice are never consulted.
     */
    public boolean isOffSale() {
        // 无京东价即视为下架
        return android.text.TextUtils.isEmpty(jprice) && android.text.TextUtils.isEmpty(jdPrice);
    }
}
