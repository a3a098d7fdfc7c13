/*
 * Handles a tap on the floor's question-and-answer entry. It first reports a click event when both
 * the tracking info and the product property are present. It then opens the question-and-answer
 * page for the floor's SKU, passing the stored tag, unless the floor has been destroyed.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import android.view.View;

final class AskAnswerClickListener implements View.OnClickListener {
   /**
    * Passed unchanged as the last argument of startAskAnswer.
    */
   final String tag;
   final com.jd.lib.productdetail.floor.businessfloors.B.BusinessAskAnswerFloorB floor;

   AskAnswerClickListener(com.jd.lib.productdetail.floor.businessfloors.B.BusinessAskAnswerFloorB floor, String str) {
            this.floor = floor;
            this.tag = str;
        }

   public final void onClick(View view) {
        if (floor.mTaInfo != null && floor.mProperty != null) {
            // The event value joins the SKU id and getCategroyId(2) with an underscore, so SKU
            // "100" with category "652" gives "100_652".
            com.jd.lib.productdetail.core.utils.ProductDetailUtils.onClick("Productdetail_QAEntrance", floor.clpParam, "com.jd.lib.productdetail.ProductDetailActivity", floor.mTaInfo.skuId + "_" + floor.mProperty.getCategroyId(2), floor.mTaInfo.skuTag, floor.mTaInfo.shopId);
        }
        // The click is still reported after destroy, but no page is opened from a destroyed
        // floor's context.
        if (!floor.mIsDestroy) {
            com.jd.lib.productdetail.navigation.ProductDetailNavigator.startAskAnswer(floor.mContext, floor.mSkuId, this.tag);
        }
            }
        }
