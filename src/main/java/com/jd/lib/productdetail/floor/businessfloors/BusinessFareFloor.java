/*
 * Shows the shipping fee as one service row, reading the fee string from a JSON payload in the
 * floor template. The row is a PDServiceItemView built in code with a fixed label from string
 * resources. showData either binds the fee or hides the floor. Binding also sets the padding and
 * the row's style from the product's ABTest800 flag, which replaces the padding set at creation.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.view.PDServiceItemView;

/**
 *商品详情运费楼层
 */
public class BusinessFareFloor extends PDBaseFloor {
    private PDServiceItemView mFareView;

    public BusinessFareFloor(Context context, PDFloorData pdFloorData, String floorId, ViewGroup parent) {
        super(context, pdFloorData, floorId, parent);
    }

    @Override
    protected void onCreatedView() {
        // Despite the names, both values are used only as padding: the first on left and right,
        // the second on top and bottom.
        float contentDefaultTextSize = mContext.getResources().getDimension(R.dimen.pd_space_width_10);
        float contentDefaultTextPadding = mContext.getResources().getDimension(R.dimen.pd_space_width_8);
        mFareView = new PDServiceItemView(mContext, mContext.getResources().getString(R.string.pd_yunfei));
        mFareView.setPadding((int) contentDefaultTextSize,
                (int) contentDefaultTextPadding,
                (int) contentDefaultTextSize,
                (int) contentDefaultTextPadding
        );
        mRootView = mFareView;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void showData(FloorTemplate tplData) {
        if (tplData != null && tplData.mData instanceof JDJSONObject){
            String fare = ((JDJSONObject) tplData.mData).optString("fare");
            // An empty fee hides the floor. A null template, or a payload that is not a
            // JDJSONObject, leaves the floor unchanged.
            if (!TextUtils.isEmpty(fare)){
                bindData2View(fare);
            } else {
                hideFloor();
            }
        }
    }

    /**
     * 栈销毁时回调
     */
    @Override
    protected void onDestroyView() {

    }


    /**
     * @param fare
     */
    public void bindData2View(String fare) {
        mFareView.setContentText(fare, false);
        mFareView.setContentBottomMargin(0);
        controlABTest800();
    }

    /**
     * 控制仅满足ABTest800时，才显示新版详情
     */
    private void controlABTest800() {
        int defaultPaddingLeftRight;
        int defaultPaddingTop;
        // ABTest800 uses the 18 and 22 dimens; otherwise the 10 and 8 dimens are used, the same
        // ones applied at creation.
        if (mProduct.isABTest800()){
            defaultPaddingLeftRight = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_18);
            defaultPaddingTop = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_22);
        } else {
            defaultPaddingLeftRight = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_10);
            defaultPaddingTop = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_8);
        }
        // mRootView is the same view as mFareView, so this overwrites the creation padding. Top
        // and bottom share one value.
        mRootView.setPadding(defaultPaddingLeftRight, defaultPaddingTop, defaultPaddingLeftRight, defaultPaddingTop);
        // Called with the flag on every bind, so a changed flag takes effect on the next showData.
        mFareView.changeAB800(mProduct.isABTest800());
    }


}
