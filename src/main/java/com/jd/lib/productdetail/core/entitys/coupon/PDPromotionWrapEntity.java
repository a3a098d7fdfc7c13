/*
 * Wraps one promotion entity together with an int itemType.
 */
package com.jd.lib.productdetail.core.entitys.coupon;

import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionEntity;
import java.io.Serializable;

public class PDPromotionWrapEntity implements Serializable {
    public int itemType;
    public WareBusinessPromotionEntity mPdPromotionData;
}
