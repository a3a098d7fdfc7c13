/*
 * Long-pressing the title view shows a copy popup for the product name, sized to the view's layout
 * width and placed at the view's on-screen y position.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.PDUtils;

final class TitleLongClickListener implements View.OnLongClickListener {
    final JXTitleFloor floor;

    TitleLongClickListener(JXTitleFloor floor) {
        this.floor = floor;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!floor.mIsDestroy && floor.mProduct != null && floor.mProduct.mBasicInfo != null) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            PDUtils.showCopyPopup(floor.mContext, floor.tvDescText, floor.mProduct.mBasicInfo.name,
                    floor.mContext.getResources().getString(R.string.lib_pd_name_to_copy), v.getLayoutParams().width, location[1]);
        }
        // Returns true in every case, so the long press is consumed even when the floor is gone
        // and no popup appears.
        return true;
    }
}
