/*
 * Runs after a successful login that was started from an add-car tap. If the style view still
 * exists, it shows the style loading state through the view's event bus. It then asks the detail
 * activity, through the product's manager-keyed bus, to refresh the product.
 */
package com.jd.lib.productdetail.view;

import android.os.Bundle;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;

class LoginSuccessRunnable implements Runnable
{
    final AddCarClickListener clickListener;
    LoginSuccessRunnable(AddCarClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // Login can finish after the page is gone, so nothing is posted for a destroyed view.
        if (!clickListener.styleSizeView.isDestory) {
            clickListener.styleSizeView.getEventBus().post(new PDEvent("pd_ProductDetailActivity_show_style_loading", true, clickListener.styleSizeView.mManagerKey));
            Bundle bundle = new Bundle();
            bundle.putString("key",clickListener.styleSizeView.mProduct.skuId);
            EventBusHelper.getInstance(clickListener.styleSizeView.mProduct.mManageKey).post("pd_ProductDetailActivity", "pd_PDTopViewrefreshProduct");
        }
    }
}
