/*
 * Builds a BusinessCouponLayerView from the product's business data and page key, then posts it
 * inside an ActionEvent on the shared bus. A null product or Context posts nothing.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.view.business.BusinessCouponLayerView;

/**
 * 旧版优惠券楼层的 "更多": 打开优惠券弹层 (与新版优惠券楼层同一个弹层).
 */
public final class PDJumpHelper {

    private PDJumpHelper() {
    }

    public static void showDetailCouponDialog(ProductDetailEntity product, Context context) {
        if (product == null || context == null) {
            return;
        }
        BusinessCouponLayerView layerView = new BusinessCouponLayerView(context, product.mWareBusinessData, product.mManageKey);
        // The view is created here on the caller's thread; only the ActionEvent carrying it goes
        // over the bus for a subscriber to handle.
        EventBusHelper.getEventBus().post(new ActionEvent("action_event_layer_coupon", layerView));
    }
}
