/*
 * Shows the product's fare text as a labeled service row, or hides the floor when no fare text is
 * present. The row view is created in onCreatedView and serves as the root, and showData fills it
 * from the product's basic info each time it is called.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.view.PDServiceItemView;

public class PDServiceFareFloor extends PDBaseFloor {

    private PDServiceItemView mFareView;

    public PDServiceFareFloor(Context mContext, PDFloorData mData, String mFloorType, ViewGroup mParent) {
        super(mContext, mData, mFloorType, mParent);
    }

    @Override
    protected void onCreatedView() {
        // The view is built in code instead of inflated, so mRootView is assigned directly and
        // initView has nothing to look up; padding is 10 on both sides, 8 at the bottom and none
        // at the top.
        int paddingleft = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_10);
        int paddingDown = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_8);
        mFareView = new PDServiceItemView(mContext, mContext.getResources().getString(R.string.pd_yunfei));
        mFareView.setPadding(paddingleft, 0, paddingleft, paddingDown);
        mRootView = mFareView;
    }

    @Override
    protected void onDestroyView() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void showData(FloorTemplate template) {
        if (!TextUtils.isEmpty(mProduct.mBasicInfo.fare)) {
            bindData2View();
        } else {
            hideFloor();
        }
    }

    public void bindData2View() {
        // Sets the fare content and removes its bottom margin.
        mFareView.setContentText(mProduct.mBasicInfo.fare, false);
        mFareView.setContentBottomMargin(0);
    }

}
