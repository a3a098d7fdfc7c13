/*
 * Shows a single-row floor with a gray label and a one-line value, both taken from the product's
 * e-card info rather than from the template passed to showData. onCreatedView builds the view tree
 * in code and assigns it to mRootView, keeping references to both text views, so initView has
 * nothing to look up. showData hides the floor when the value text is null or empty. A non-empty
 * value is shown even when the label is empty.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * E卡说明
 */
public class PDECardDescFloor extends PDBaseFloor {
    private TextView tvTitle;
    private TextView tvDesc;

    public PDECardDescFloor(Context context, PDFloorData data, String key, ViewGroup parent) {
        super(context, data, key, parent);
    }


    @Override
    public void showData(FloorTemplate data) {
        // TextUtils.isEmpty covers both null and "". Only the value decides visibility, not the
        // label.
        if(!TextUtils.isEmpty(mProduct.mECardInfoEntity.value)){
            tvTitle.setText(mProduct.mECardInfoEntity.label);
            tvDesc.setText(mProduct.mECardInfoEntity.value);
        } else {
            hideFloor();
        }
    }

    @Override
    protected void onDestroyView() {
        // Drops the view references once the floor is destroyed.
        tvTitle = null;
        tvDesc = null;
    }


    @Override
    protected void onCreatedView() {
        LinearLayout container = new LinearLayout(mContext);
        // Uses 10dp padding at the sides, 5dp at the top and none at the bottom.
        container.setPadding(DPIUtil.dip2px(10),DPIUtil.dip2px(5),DPIUtil.dip2px(10),0);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle = new TextView(mContext);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tvTitle.setTextColor(mContext.getResources().getColor(R.color.pd_gray));
        // The 12dp right padding keeps the label apart from the value.
        tvTitle.setPadding(0, 0, DPIUtil.dip2px(12), 0);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        container.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        tvDesc = new TextView(mContext);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tvDesc.setTextColor(mContext.getResources().getColor(R.color.pd_black_25));
        tvDesc.setGravity(Gravity.CENTER_VERTICAL);
        // One line with an end ellipsis cuts long values short instead of wrapping the row.
        tvDesc.setMaxLines(1);
        tvDesc.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(tvDesc,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        // The root is set directly here, where other floors set mLayoutId instead.
        mRootView = container;
    }

    @Override
    protected void initView() {
    }


}
