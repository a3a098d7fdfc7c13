/*
 * Coupon UI contract: bindCoupons takes the list to show, and showReceiveResult takes the message
 * and success flag of a claim. PDFloorListener forwards both.
 */
package com.jd.lib.productdetail.core.base.ui;

import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

/**
 * 显示优惠券列表与领券结果的界面.
 */
public interface ICouponUI extends IBaseUI {
    void bindCoupons(List<PDCouponCellEntity> coupons);

    void showReceiveResult(String message, boolean success);
}
