/*
 * On click, sends the event that asks the detail activity to go to its info page. It uses the
 * EventBusHelper instance keyed by the floor data's mManageKey, and mFloorData must be a
 * PDFloorData or the cast throws.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.EventBusHelper;

final class PullUpDetailClickListener implements View.OnClickListener {
    final BusinessPullUpShowDetailFloor floor;

    PullUpDetailClickListener(BusinessPullUpShowDetailFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View view) {
        EventBusHelper.getInstance(((PDFloorData) floor.mFloorData).mManageKey).sendEvent("pd_ProductDetailActivity", "pd_ProductDetailActivity_toInfoPage");
    }
}
