/*
 * Handles a tap on the add-car control of the style and size view, but only while a car entity
 * exists and the view is not destroyed. A logged-in user gets a broadcast receiver registered for
 * the add-car action and is sent to the entity's add-car URL. Otherwise, when the context is a
 * BaseActivity, login is started with a LoginSuccessRunnable that refreshes the product
 * afterwards.
 */
package com.jd.lib.productdetail.view;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.caro2o.PDCarEntity;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;

/**
 * 添加至车库
 *
 *
 */
class AddCarClickListener implements View.OnClickListener
{
    final PDStyleSizeView styleSizeView;
    final PDCarEntity pdCarEntity;
    AddCarClickListener(PDStyleSizeView styleSizeView, PDCarEntity pdCarEntity)
    {
        this.styleSizeView = styleSizeView;
        this.pdCarEntity = pdCarEntity;
    }

    @Override
    public void onClick(View v) {
        // The destroyed check keeps a late tap from touching a view that has been torn down.
        if (pdCarEntity != null && !styleSizeView.isDestory) {
            /**登录状态 */
            if (LoginUserBase.hasLogin()) {
                // The receiver is registered before the jump, so it is already in place when the
                // add-car action is broadcast.
                styleSizeView.registerBroadcastReceiver("com.weltetia.productActivity.INTENT_ACTION_ADD_CAR");
                JumpUtils.jumpToUrl(styleSizeView.mContext, null, pdCarEntity.addCarUrl);
            } else if (styleSizeView.mContext instanceof BaseActivity) {
                /** 未登录    跳转登录 */
                LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) styleSizeView.mContext, new LoginSuccessRunnable(this));
            }
            // The click is reported whenever the outer guard passes, including when the user is
            // not logged in and no login can be started.
            ProductDetailUtils.onClick("ProductSpec_AddMyCars", null, "com.jd.lib.productdetail.ProductDetailActivity", styleSizeView.mProduct.skuId, styleSizeView.mProduct.getSkuTag(), styleSizeView.mProduct.getShopId());
        }
    }

}
