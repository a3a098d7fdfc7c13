/*
 * Variant of the join-group floor that reuses all of the parent's binding and hiding logic. It
 * overrides only the floor layout, the per-group item layout and the exposure task.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.floor.PDFloorData;

/**
 * 参团楼层（bpJoinbj_b）：与 bpJoinbj 相同，只是布局和曝光不同
 */
public class BusinessCollageJoinFloorB extends BusinessCollageJoinFloor {

    public BusinessCollageJoinFloorB(Context context, PDFloorData floorData, String key, ViewGroup parent) {
        super(context, floorData, key, parent);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_business_collage_join_b;
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.lib_pd_business_collage_item_b;
    }

    @Override
    protected Runnable expoRunnable() {
        return new CollageJoinBExpoRunnable(this);
    }
}
