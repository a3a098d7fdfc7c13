/*
 * A Serializable class with no fields or methods; instances carry no data.
 */
package com.jd.lib.productdetail.core.entitys.coupon;

import java.io.Serializable;

public class PdCouponRepositoryEntity implements Serializable {

}
