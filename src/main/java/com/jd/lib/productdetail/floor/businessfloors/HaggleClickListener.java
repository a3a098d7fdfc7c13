/*
 * Handles taps on the bargain floor. When bargain data is present, it reports a click carrying the
 * haggle code. Then, when the context is a BaseActivity, it hands a HaggleBroadcastRunnable to the
 * login helper's executeLoginRunnable.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 砍价楼层点击事件监听器
 */
final class HaggleClickListener implements View.OnClickListener {
    final BusinessHaggleFloor floor;

    HaggleClickListener(BusinessHaggleFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View v) {
        if (floor.mHaggleEntity == null) {
            return;
        }

        // MTA上报
        ProductDetailUtils.onClick("Productdetail_Bargain",
                floor.mHaggleEntity.haggleCode,
                "com.jd.lib.productdetail.ProductDetailActivity", floor.mProduct.skuId,
                floor.mProduct.getSkuTag(),
                floor.mProduct.getShopId());

        // A context that is not a BaseActivity still gets the click report but no follow-up
        // action.
        if (floor.mContext instanceof BaseActivity) {
            LoginUserHelper.getInstance().executeLoginRunnable(
                    (BaseActivity) floor.mContext, new HaggleBroadcastRunnable(this));
        }
    }

}
