/*
 * On a long press of the product name, shows a copy popup for the basic-info name, placed from the
 * pressed view's screen position.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.PDUtils;

final class NameLongClickListener implements View.OnLongClickListener {
    final PDNameFloor floor;

    NameLongClickListener(PDNameFloor floor) {
        this.floor = floor;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!floor.isDestroy && floor.mProduct != null && floor.mProduct.mBasicInfo != null) {
            int[] location = new int[2];
            // This fills location with on-screen x and y. Only y, location[1], goes to the popup,
            // together with the view's layout-params width.
            v.getLocationOnScreen(location);
            PDUtils.showCopyPopup(floor.mContext, floor.mNameText, floor.mProduct.mBasicInfo.name,
                    floor.mContext.getResources().getString(R.string.lib_pd_name_to_copy), v.getLayoutParams().width, location[1]);
        }
        // Returns true even when nothing is shown, so every long press is consumed.
        return true;
    }
}
