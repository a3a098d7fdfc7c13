/*
 * On click, opens the floor's promotion layer with its main sku style.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

/**
 * 促销楼层点击: 打开促销浮层 (带主商品款式)
 */
class TopTransitionAnimationHelper implements View.OnClickListener {
    final PDPromotionFloor floor;

    TopTransitionAnimationHelper(PDPromotionFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onClick(View v) {
        // mMainSkuStyle is read at tap time, so the layer gets whatever style is current then.
        floor.showPromoLayer(floor.mMainSkuStyle);
    }
}
