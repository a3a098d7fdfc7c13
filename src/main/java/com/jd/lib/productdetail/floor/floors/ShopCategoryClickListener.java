/*
 * Opens the shop category given by the model, then reports the click.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.shop.PdShopCardItemEntity;

/**
 * 店铺卡片里的分类: 进店铺的该分类并上报
 */
class ShopCategoryClickListener implements View.OnClickListener {
    final PdShopCardFloor floor;
    final PdShopCardItemEntity model;

    ShopCategoryClickListener(PdShopCardFloor floor, PdShopCardItemEntity model) {
        this.floor = floor;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        floor.gotoShopCategory(model);
        // Receives the clicked view's id, so each view that shares this listener passes its own
        // id.
        floor.dealMta(v.getId());
    }
}
