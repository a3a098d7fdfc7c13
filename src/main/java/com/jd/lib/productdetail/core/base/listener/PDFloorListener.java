/*
 * Floor list contract that joins the comment and coupon UI interfaces, so one object can serve
 * both presenters. Implementers only supply loadFloors and the three floor-level methods; the
 * defaults below pass each argument through unchanged.
 */
package com.jd.lib.productdetail.core.base.listener;

import com.jd.lib.productdetail.core.base.ui.ICommentUI;
import com.jd.lib.productdetail.core.base.ui.ICouponUI;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;

import java.util.List;

/**
 * 楼层列表: 加载楼层, 并显示评价楼层、优惠券与领券提示.
 * 评价与优惠券的 presenter 以 ICommentUI / ICouponUI 的方法交付结果, 这里转给对应的楼层方法.
 */
public interface PDFloorListener extends ICommentUI, ICouponUI {
    void loadFloors();

    void showCommentFloor(PdCommentInfo info);

    void showCoupons(List<PDCouponCellEntity> coupons);

    void showMessage(String msg, boolean isSucc);

    /**
     * Passes info through as is, so any null handling belongs in showCommentFloor.
     */
    @Override
    default void showComment(PdCommentInfo info) {
        showCommentFloor(info);
    }

    @Override
    default void bindCoupons(List<PDCouponCellEntity> coupons) {
        showCoupons(coupons);
    }

    @Override
    default void showReceiveResult(String message, boolean success) {
        showMessage(message, success);
    }
}
