/*
 * Reports a parameter-floor slide event each time the user starts dragging the list.
 */
package com.jd.lib.productdetail.floor.floors;

import android.support.v7.widget.RecyclerView;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class SpecificationsScrollListener extends RecyclerView.OnScrollListener {
    final Pd3cInfoSpecificationsFloor floor;

    SpecificationsScrollListener(Pd3cInfoSpecificationsFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // State 1 is SCROLL_STATE_DRAGGING, so settling and idle changes send nothing, and a
        // destroyed floor sends nothing either.
        if (1 == i && !this.floor.mIsDestroy) {
            ProductDetailUtils.sendEventData("Productdetail_ParameterFloorSlide", this.floor.mProduct.skuId, null, this.floor.mProduct);
        }
    }
}
