/*
 * Observes the business icon bitmap. Each non-null value makes mBusinessIcon visible, shows the
 * bitmap and caches it under key 0 in mBusinessImages. Null values are ignored, so the icon keeps
 * its last state.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.arch.lifecycle.Observer;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;

final class SaleBusinessIconObserver implements Observer<Bitmap> {

    final BusinessSaleFloor floor;

    SaleBusinessIconObserver(BusinessSaleFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onChanged(@Nullable Bitmap bitmap) {
        if (null != bitmap) {
            floor.mBusinessIcon.setVisibility(View.VISIBLE);
            floor.mBusinessIcon.setImageBitmap(bitmap);
            floor.mBusinessImages.put(0, bitmap);
        }
    }
}
