/*
 * Reports a Productdetail_QAEntrance click with the floor's clpParam and "skuId_" plus
 * getCategroyId(2), then opens the question-answer page for the floor's SKU, tagged with
 * sourceTag. Floor fields are read at click time, not when the listener is built. A tap does
 * nothing while TA info or property is null.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;

final class QaEntryClickListener implements View.OnClickListener {
    final BusinessAskAnswerFloorB floor;
    final String sourceTag;

    QaEntryClickListener(BusinessAskAnswerFloorB floor, String sourceTag) {
        this.floor = floor;
        this.sourceTag = sourceTag;
    }

    @Override
    public final void onClick(View v) {
        if (this.floor.mTaInfo == null || this.floor.mProperty == null) {
            return;
        }
        ProductDetailUtils.onClick("Productdetail_QAEntrance",
                this.floor.clpParam,
                "com.jd.lib.productdetail.ProductDetailActivity",
                this.floor.mTaInfo.skuId + "_" + this.floor.mProperty.getCategroyId(2),
                this.floor.mTaInfo.skuTag,
                this.floor.mTaInfo.shopId
        );
        ProductDetailNavigator.startQuestionAnswerPage(floor.mContext, this.floor.mSkuId, sourceTag);
    }
}
