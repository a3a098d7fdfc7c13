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
 * 参团楼层（bpJoinbj_b）：正在进行中的团，可直接参团
 */
public class BusinessCollageJoinFloorB extends PDBaseFloor {

    /** 埋点数据 */
    PDMtaEntity mTaInfo;

    private CollageJoinBinder mBinder;

    public BusinessCollageJoinFloorB(Context context, PDFloorData floorData, String key, ViewGroup parent) {
        super(context, floorData, key, parent);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_business_collage_join_b;
    }

    @Override
    protected void initView() {
        mBinder = new CollageJoinBinder(mContext, R.layout.lib_pd_business_collage_item_b);
        mBinder.bindViews(mRootView);
    }

    @Override
    public void showData(FloorTemplate data) {
        if (data == null || !(data.mData instanceof WareBusinessCollageJoinEntity)) {
            hideFloor();
            return;
        }
        mTaInfo = data.mSkuBaseData != null ? data.mSkuBaseData.mtaInfo : null;
        // Without any open group there is nothing to join, so the floor hides.
        if (mBinder.bind((WareBusinessCollageJoinEntity) data.mData, mProduct, mTaInfo)) {
            runOnAttachToWindow(new CollageJoinBExpoRunnable(this));
        } else {
            hideFloor();
        }
    }

    @Override
    protected void onDestroyView() {
        if (mBinder != null) {
            mBinder.release();
        }
    }
}
