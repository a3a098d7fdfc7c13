/*
 * A discount text with its suffix and the crossed-out price.
 */
package com.jd.lib.productdetail.core.entitys.discount;

import java.io.Serializable;

public class PDDiscountPriceEntity implements Serializable {
    public String crossLinePrice;
    public String discount;
    public String discountSuffix;
}
