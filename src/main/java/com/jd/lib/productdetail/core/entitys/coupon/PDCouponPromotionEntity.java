/*
 * Pairs coupon data with promotion data from one response. couponVos is typed as List<Object>, so
 * its elements carry no concrete coupon type.
 */
package com.jd.lib.productdetail.core.entitys.coupon;

import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionEntity;
import java.io.Serializable;
import java.util.List;

public class PDCouponPromotionEntity implements Serializable {
    public CouponInfo couponInfo;
    public WareBusinessPromotionEntity promotion;

    public static class CouponInfo implements Serializable {
        public List<Object> couponVos;
    }
}
