/*
 * Handles a tap on the second Q&A entrance. It records the click when ta info and property data
 * exist, and separately opens the ask-answer page unless the floor is destroyed.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;

final class QaEntranceSecondClickListener implements View.OnClickListener {

    final BusinessAskAnswerFloor floor;
    final String tag;

    QaEntranceSecondClickListener(BusinessAskAnswerFloor floor, String tag) {
        this.floor = floor;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        // Unlike QaEntranceClickListener, missing data here only skips the event; navigation still
        // goes ahead.
        if (floor.mTaInfo != null && floor.mProperty != null) {
            ProductDetailUtils.onClick(
                    "Productdetail_QAEntrance",
                    floor.clpParam,
                    "com.jd.lib.productdetail.ProductDetailActivity",
                    floor.mTaInfo.skuId + "_" + floor.mProperty.getCategroyId(2),
                    floor.mTaInfo.skuTag, floor.mTaInfo.shopId);
        }
        // The destroy check guards only navigation, so a tap on a destroyed floor can still be
        // recorded.
        if (floor.mIsDestroy) {
            return;
        }
        ProductDetailNavigator.toAskAnswerPage(floor.mContext, floor.mSkuId, tag);
    }
}
