/*
 * Handles a click inside the floor's authentication dialog: it records a click event when tracking
 * info exists, opens the stored target through JumpUtils, then dismisses the dialog.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class AuthenticateClickListener implements View.OnClickListener {
    final PreferentialGuideFloor floor;
    final String text;

    AuthenticateClickListener(PreferentialGuideFloor preferentialGuideFloor, String str) {
        this.floor = preferentialGuideFloor;
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        if (floor.mMtaInfo != null) {
            ProductDetailUtils.onClick("Productdetail_GotoAuthenticateFinancial", null, "com.jd.lib.productdetail.ProductDetailActivity", floor.mMtaInfo.skuId, floor.mMtaInfo.skuTag, floor.mMtaInfo.shopId);
        }
        // The string given at construction is the jump target, and the dialog is dismissed only
        // after the jump call returns.
        JumpUtils.jump(floor.mContext, null, text);
        floor.mJdAuthDialog.dismiss();
    }
}
