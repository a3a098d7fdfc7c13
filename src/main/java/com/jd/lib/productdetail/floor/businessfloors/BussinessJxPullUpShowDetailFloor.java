/*
 * Jx-styled variant of the pull-up detail floor. It supplies its own layout, a height read from a
 * dimension resource, and a pull-up or pull-down icon and text pair chosen in show.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.floor.PDFloorData;

/**
 * 上拉查看详情楼层（jx样式）
 */
public class BussinessJxPullUpShowDetailFloor extends BusinessPullUpShowDetailFloor {

    public BussinessJxPullUpShowDetailFloor(Context context, PDFloorData floorData, String manageKey, ViewGroup parent) {
        super(context, floorData, manageKey, parent);
    }

    @Override
    protected int getFloorHeigt() {
        // getDimension returns pixels as a float, and the cast truncates, so 70.9 becomes 70.
        return (int) mContext.getResources().getDimension(R.dimen.pd_floor_height_70);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = (R.layout.lib_pd_jx_floor_pullup_show_detail);
    }

    @Override
    protected void show(boolean isShow) {
        // A true isShow picks the pull-up icon and text; false picks the pull-down pair.
        if (isShow) {
            imageView.setImageResource(R.drawable.lib_pd_jx_pullup);
            mTextView.setText(R.string.pd_pull_up_show_detail_jx);
        } else {
            imageView.setImageResource(R.drawable.lib_pd_jx_pulldown);
            mTextView.setText(R.string.pd_pull_down_hide_detail_jx);
        }
    }

}
