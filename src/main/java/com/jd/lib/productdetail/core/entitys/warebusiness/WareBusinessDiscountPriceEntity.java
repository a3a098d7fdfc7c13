/*
 * Serializable discount display: crossed-out price, discount value and its suffix, all as strings.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessDiscountPriceEntity implements Serializable {
    public String crossLinePrice;
    public String discount;
    public String discountSuffix;
}
