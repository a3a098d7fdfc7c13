/*
 * Keeps the white-bar floor behavior from PDWhiteBarFloor but supplies its own layout id and a
 * floor height taken from a dimension resource.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.floor.floors.PDWhiteBarFloor;

/**
 * 小白条楼层
 */
public class JXWhiteBarFloor extends PDWhiteBarFloor {

    public JXWhiteBarFloor(Context context, PDFloorData data, String floorKey, ViewGroup parent) {
        super(context, data, floorKey, parent);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_whitebar;
    }

    @Override
    protected int getFloorHeigt() {
        // getDimension returns pixels as a float, and the cast to int drops any fraction.
        return (int) mContext.getResources().getDimension(R.dimen.pd_floor_height);
    }
}
