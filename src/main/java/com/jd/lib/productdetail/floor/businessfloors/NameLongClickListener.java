/*
 * Long-pressing the product name opens a copy dialog for the SKU title. The dialog is placed using
 * the view's layout width and its on-screen top.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class NameLongClickListener implements View.OnLongClickListener {
    final BusinessNameFloor floor;

    NameLongClickListener(BusinessNameFloor floorIn) {
        this.floor = floorIn;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!floor.mIsDestroy) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // This is the layout-param width, which can be a negative constant such as
            // MATCH_PARENT rather than pixels.
            int width = v.getLayoutParams().width;
            int y = location[1];
            ProductDetailUtils.showCopyDialog(floor.mContext, floor.skuId, floor.mNameText, floor.skuTitle,
                    floor.mContext.getResources().getString(R.string.lib_pd_name_to_copy), width, y);
        }
        // Returns true even after destruction, so the long press is always consumed.
        return true;
    }
}
