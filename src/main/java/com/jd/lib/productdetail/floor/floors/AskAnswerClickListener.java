/*
 * Click handler for the Q&A floor. It reports a click carrying the sku and level-2 category, shop
 * and sku tag, then opens the Q&A page for the sku with the stored url.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;

/**
 * 问答楼层点击: 上报后进入问答页
 */
class AskAnswerClickListener implements View.OnClickListener {
    final PDAskAnswerFloor floor;
    final String url;

    AskAnswerClickListener(PDAskAnswerFloor floor, String url) {
        this.floor = floor;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Without a product, neither the report nor the navigation happens.
        if (floor.mProduct == null) {
            return;
        }
        // The report is sent before navigating, while the floor's product is still at hand.
        ProductDetailUtils.onClick("Productdetail_QAEntrance", floor.clpParam, "com.jd.lib.productdetail.ProductDetailActivity",
                floor.mProduct.skuId + "_" + floor.mProduct.getCategroyId(2), floor.mProduct.getSkuTag(), floor.mProduct.getShopId());
        ProductDetailNavigator.toAskAnswerPage(floor.mContext, floor.mProduct.skuId, url);
    }
}
