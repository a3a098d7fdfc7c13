/*
 * Reports the Q&A entry click, then opens the ask-answer page for the sku with the url given at
 * construction.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;

/**
 * 问答楼层里 "去提问" 按钮: 与点楼层同一去处; 楼层已销毁时只上报
 */
class QuestionButtonClickListener implements View.OnClickListener {
    final PDAskAnswerFloor floor;
    final String url;

    QuestionButtonClickListener(PDAskAnswerFloor floor, String url) {
        this.floor = floor;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The report runs before the destroy check, so a tap on a destroyed floor still reports as
        // long as mProduct is set.
        if (floor.mProduct != null) {
            // The id joins the sku id and getCategroyId(2) with an underscore, for example
            // "123_456".
            ProductDetailUtils.onClick("Productdetail_QAEntrance", floor.clpParam, "com.jd.lib.productdetail.ProductDetailActivity",
                    floor.mProduct.skuId + "_" + floor.mProduct.getCategroyId(2), floor.mProduct.getSkuTag(), floor.mProduct.getShopId());
        }
        if (floor.mIsDestroy || floor.mProduct == null) {
            return;
        }
        ProductDetailNavigator.toAskAnswerPage(floor.mContext, floor.mProduct.skuId, url);
    }
}
