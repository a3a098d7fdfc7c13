/*
 * Click handler that opens the promotion layer with the floor's mMainSkuStyle, read at click time
 * rather than at construction.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

final class PromotionLayerClickListener implements View.OnClickListener {
    final BusinessPromotionFloor floor;

    PromotionLayerClickListener(BusinessPromotionFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View view) {
        floor.showPromoLayer(floor.mMainSkuStyle);
    }
}
