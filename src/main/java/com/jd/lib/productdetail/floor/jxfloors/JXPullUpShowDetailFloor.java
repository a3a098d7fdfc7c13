/*
 * Adapts the shared pull-up/show-detail floor with its own layout, a 70-height dimension and its
 * own arrow image and text for each pull direction.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.floor.floors.PDPullUpShowDetailFloor;

public class JXPullUpShowDetailFloor extends PDPullUpShowDetailFloor {
    public JXPullUpShowDetailFloor(Context context, PDFloorData floorData, String key, ViewGroup parentView) {
        super(context, floorData, key, parentView);
    }


    @Override
    protected int getFloorHeigt() {
        return (int) mContext.getResources().getDimension(R.dimen.pd_floor_height_70);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_pullup_show_detail;
    }

    /**
     * When isTop is true, sets the pull-up drawable and the pull-up text; otherwise sets the
     * pull-down drawable and the hide-detail text.
     */
    @Override
    protected void show(boolean isTop) {
        if (isTop) {
            imageView.setImageResource(R.drawable.lib_pd_jx_pullup);
            mTextView.setText(R.string.pd_pull_up_show_detail_jx);
        } else {
            imageView.setImageResource(R.drawable.lib_pd_jx_pulldown);
            mTextView.setText(R.string.pd_pull_down_hide_detail_jx);
        }
    }
}
