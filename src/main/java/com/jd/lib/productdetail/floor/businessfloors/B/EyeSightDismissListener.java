/*
 * Runs when a CountdownController finishes. It hides the floor's countdown layout if that layout
 * exists. If basic info is present, it then posts a page-refresh event on the floor's event bus,
 * carrying the SKU id under "key" and tagged with the floor's manager key.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import android.os.Bundle;
import android.view.View;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.CountdownController;

final class EyeSightDismissListener implements CountdownController.FinishListener {
    final BusinessJingPriceFloorB floor;

    EyeSightDismissListener(BusinessJingPriceFloorB floor) {
        this.floor = floor;
    }

    @Override
    public boolean onFinished() {
        if (this.floor.mEyeSightLayout != null) {
            floor.mEyeSightLayout.setVisibility(View.GONE);
        }
        if (floor.mBasicInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("key", this.floor.mBasicInfo.skuId);
            this.floor.getEventBus().post(new PDEvent("pd_ProductDetailActivity_refreshPage", bundle, this.floor.getManagerKey()));
        }
        // The result goes back to CountdownController, and this listener gives false in every
        // case.
        return false;
    }
}
