/*
 * Opens the car management page for the shown car entity while the style view is alive. It
 * registers a receiver for the update-car action, jumps to the entity's manager URL and reports
 * the click.
 */
package com.jd.lib.productdetail.view;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.caro2o.PDCarEntity;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 管理车
 *
 *
 */
class CarManagerClickListener implements View.OnClickListener
{
    final PDCarEntity pdCarEntity;
    final PDStyleSizeView styleSizeView;
    CarManagerClickListener(PDStyleSizeView styleSizeView, PDCarEntity pdCarEntity)
    {
        this.styleSizeView = styleSizeView;
        this.pdCarEntity = pdCarEntity;
    }

    @Override
    public void onClick(View v) {
        if (pdCarEntity != null && !styleSizeView.isDestory) {
            // The receiver is registered before leaving the page so the update-car broadcast can
            // refresh the product when the user returns.
            styleSizeView.registerBroadcastReceiver("com.weltetia.productActivity.INTENT_ACTION_UPDATE_CAR");
            JumpUtils.jumpToUrl(styleSizeView.mContext, null, pdCarEntity.carManagerUrl);
            ProductDetailUtils.onClick("ProductSpec_ArrangeMyCars", null,
                    "com.jd.lib.productdetail.ProductDetailActivity", styleSizeView.mProduct.skuId,
                    styleSizeView.mProduct.getSkuTag(), styleSizeView.mProduct.getShopId());
        }
    }
}
