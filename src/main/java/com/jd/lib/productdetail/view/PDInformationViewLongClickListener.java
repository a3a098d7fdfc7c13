/*
 * Long-pressing the product name shows a copy popup for the name text, placed using the pressed
 * view's width and its top edge on screen.
 */
package com.jd.lib.productdetail.view;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.PDUtils;

class PDInformationViewLongClickListener implements View.OnLongClickListener {

    final PDInformationView outer;

    PDInformationViewLongClickListener(PDInformationView outer) {
        this.outer = outer;
    }

    @Override
    public boolean onLongClick(View v) {
        // Nothing is shown once the outer view is marked destroyed. The press is still consumed by
        // returning true.
        if (!outer.isDestory) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // This is the layout-param width, so it may be a MATCH_PARENT or WRAP_CONTENT constant
            // rather than a pixel size.
            int width = v.getLayoutParams().width;
            int y = location[1];
            PDUtils.showCopyPopup(outer.mContext, outer.mDetailDesc, outer.mProduct.mBasicInfo.name, outer.mContext.getResources().getString(R.string.lib_pd_name_to_copy), width, y);
        }
        return true;
    }
}
