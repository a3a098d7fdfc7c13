/*
 * Renders the join-group floor. The layout id is set when the view is created, and initView builds
 * a CollageJoinBinder with the per-group item layout and binds it to the root. showData hands the
 * payload to the binder and hides the floor when the payload is wrong or yields no groups;
 * otherwise it queues an exposure for when the view is attached. Subclasses change the layout,
 * item layout and exposure task by overriding onCreatedView, itemLayoutId and expoRunnable, and
 * onDestroyView releases the binder.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessCollageJoinEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;

/**
 * 参团楼层（bpJoinbj）：正在进行中的团，可直接参团
 */
public class BusinessCollageJoinFloor extends PDBaseFloor {

    /** 埋点数据 */
    PDMtaEntity mTaInfo;

    private CollageJoinBinder mBinder;

    public BusinessCollageJoinFloor(Context context, PDFloorData floorData, String key, ViewGroup parent) {
        super(context, floorData, key, parent);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_business_collage_join;
    }

    @Override
    protected void initView() {
        // itemLayoutId is a virtual call, so a subclass's item layout takes effect here.
        mBinder = new CollageJoinBinder(mContext, itemLayoutId());
        mBinder.bindViews(mRootView);
    }

    @Override
    public void showData(FloorTemplate data) {
        if (data == null || !(data.mData instanceof WareBusinessCollageJoinEntity)) {
            hideFloor();
            return;
        }
        // Tracking info may be null; the binder receives it as it is.
        mTaInfo = data.mSkuBaseData != null ? data.mSkuBaseData.mtaInfo : null;
        // Without any open group there is nothing to join, so the floor hides.
        if (mBinder.bind((WareBusinessCollageJoinEntity) data.mData, mProduct, mTaInfo)) {
            runOnAttachToWindow(expoRunnable());
        } else {
            hideFloor();
        }
    }

    /** 每个团的布局 */
    protected int itemLayoutId() {
        return R.layout.lib_pd_business_collage_item;
    }

    protected Runnable expoRunnable() {
        return new CollageJoinExpoRunnable(this);
    }

    @Override
    protected void onDestroyView() {
        if (mBinder != null) {
            mBinder.release();
        }
    }
}
