/*
 * Coupon list contract. refreshCurItemView takes the list position of the single coupon to redraw,
 * and showAuthDialog gets the prompt text and the verification page URL.
 */
package com.jd.lib.productdetail.core.base.view;

import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

/**
 * 优惠券列表界面: 绑定券列表、刷新领取后的条目、提示与实名认证对话框.
 */
public interface CouponView extends IBaseUI {
    void bindData2LayerView(List<PDCouponCellEntity> coupons);

    void refreshCurItemView(int position);

    void showAuthDialog(String message, String authenUrl);

    void showToast(String message, byte style);

    void showProgress();

    void hideProgress();
}
