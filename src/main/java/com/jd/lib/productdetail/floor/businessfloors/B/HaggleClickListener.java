/*
 * On tap, and only when the floor has haggle data, reports a click carrying the haggle code. Then,
 * if the floor's context is a BaseActivity, it hands LoginUserHelper a HaggleLoginRunnable, which
 * opens the haggle URL and registers the floor's receiver. Without haggle data a tap does nothing.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import android.view.View;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;

final class HaggleClickListener implements View.OnClickListener {
   /**
    * Read by HaggleLoginRunnable through this listener, so the runnable sees the floor's state at
    * the time it runs.
    */
   final com.jd.lib.productdetail.floor.businessfloors.B.BusinessHaggleFloorB floor;

   HaggleClickListener(com.jd.lib.productdetail.floor.businessfloors.B.BusinessHaggleFloorB floor) {
            this.floor = floor;
        }

   public final void onClick(View view) {
        if (floor.mHaggleEntity != null) {
            com.jd.lib.productdetail.core.utils.ProductDetailUtils.onClick("Productdetail_Bargain", floor.mHaggleEntity.haggleCode, "com.jd.lib.productdetail.ProductDetailActivity", floor.mProduct.skuId, floor.mProduct.getSkuTag(), floor.mProduct.getShopId());
            // Contexts that are not a BaseActivity get only the tracking event.
            if (floor.mContext instanceof BaseActivity) {
                LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) floor.mContext, new com.jd.lib.productdetail.floor.businessfloors.B.HaggleLoginRunnable(this));
            }
        }
            }
        }
