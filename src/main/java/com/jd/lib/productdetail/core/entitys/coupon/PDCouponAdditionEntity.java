/*
 * One piece of additional coupon information, held as a single description text.
 */
package com.jd.lib.productdetail.core.entitys.coupon;

import java.io.Serializable;

public class PDCouponAdditionEntity implements Serializable {
    public String iconDesc;
}
