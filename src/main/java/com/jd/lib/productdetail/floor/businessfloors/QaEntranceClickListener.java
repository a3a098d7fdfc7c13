/*
 * Handles a tap on the Q&A entrance. It records a click event and then opens the ask-answer page
 * for the floor's SKU, passing the tag given at construction.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;

final class QaEntranceClickListener implements View.OnClickListener {

    final BusinessAskAnswerFloor floor;
    final String tag;

    QaEntranceClickListener(BusinessAskAnswerFloor floor, String tag) {
        this.floor = floor;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        // Without ta info or property data the tap does nothing at all, including no navigation.
        if (floor.mTaInfo == null || floor.mProperty == null) {
            return;
        }
        // The event value joins the SKU and getCategroyId(2) with an underscore, so SKU 100 and
        // category 9 give "100_9".
        ProductDetailUtils.onClick(
                "Productdetail_QAEntrance",
                floor.clpParam,
                "com.jd.lib.productdetail.ProductDetailActivity",
                floor.mTaInfo.skuId + "_" + floor.mProperty.getCategroyId(2),
                floor.mTaInfo.skuTag, floor.mTaInfo.shopId);

        ProductDetailNavigator.toAskAnswerPage(floor.mContext, floor.mSkuId, tag);
    }
}
