/*
 * On tap, opens the floor's promotion layer with the floor's mMainSkuStyle as read at click time.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import android.view.View;

final class PromotionClickListener implements View.OnClickListener {
   final BusinessPromotionFloorB floor;

   PromotionClickListener(BusinessPromotionFloorB floor) {
            this.floor = floor;
        }

   public final void onClick(View view) {
                    this.floor.showPromoLayer(this.floor.mMainSkuStyle);
                }
        }
