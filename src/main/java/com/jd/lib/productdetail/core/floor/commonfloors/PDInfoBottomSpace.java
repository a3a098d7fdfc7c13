/*
 * Fixed-height blank floor: onCreatedView builds a FrameLayout holding an empty view 50dp tall.
 * The remaining lifecycle hooks do nothing because the floor shows no data.
 */
package com.jd.lib.productdetail.core.floor.commonfloors;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;

/**
 * 商品页底部留白（bpBlank），避免最后一个楼层被底部按钮栏遮住
 */
public class PDInfoBottomSpace extends PDBaseFloor {

    private static final int SPACE_DP = 50;

    public PDInfoBottomSpace(Context context, PDFloorData data, String tag, ViewGroup parent) {
        super(context, data, tag, parent);
    }

    @Override
    protected void onCreatedView() {
        FrameLayout root = new FrameLayout(mContext);
        View space = new View(mContext);
        // Converts dp to px, rounding to nearest: density 3 gives 150.5, truncated to 150, and
        // density 2.75 gives 138.
        int height = (int) (mContext.getResources().getDisplayMetrics().density * SPACE_DP + 0.5f);
        root.addView(space, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mRootView = root;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
    }

    @Override
    protected int getBackGroundColor() {
        // Fixed background colour handed to the base class; it does not depend on the floor data.
        return 0xfff2f2f2;
    }

    @Override
    protected void onDestroyView() {
    }
}
