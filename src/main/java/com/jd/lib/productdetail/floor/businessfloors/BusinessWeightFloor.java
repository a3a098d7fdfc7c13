/*
 * Shows one service-style row with a title and text content, taken from a
 * WareBusinessWeightEntity. onCreatedView builds the root, a vertical LinearLayout, in code, so
 * initView has nothing to look up. Each showData call either hides the floor, or clears the root
 * and adds a freshly built PDServiceItemView whose margins and style follow the product's AB flag.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWeightEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.view.PDServiceItemView;

public class BusinessWeightFloor extends PDBaseFloor {
    private PDServiceItemView itemView;

    public BusinessWeightFloor(Context context, PDFloorData pdFloorData, String floorId, ViewGroup parent) {
        super(context, pdFloorData, floorId, parent);
    }

    @Override
    protected void initView() {

    }

    public PDServiceItemView buildItemView(String title) {
        // The width fills the parent and the height wraps. AB group 800 gets 18 left and right and
        // 22 top and bottom margins; other products get 10 on the left, right and bottom, with no
        // top margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mProduct != null && mProduct.isABTest800()) {
            lp.leftMargin = (int) getResources().getDimension(R.dimen.pd_space_width_18);
            lp.rightMargin = (int) getResources().getDimension(R.dimen.pd_space_width_18);
            lp.topMargin = (int) getResources().getDimension(R.dimen.pd_space_width_22);
            lp.bottomMargin = (int) getResources().getDimension(R.dimen.pd_space_width_22);
        } else {
            int margin = (int) getResources().getDimension(R.dimen.pd_space_width_10);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            lp.bottomMargin = margin;
        }
        // The new view is also stored in itemView, replacing any earlier one.
        itemView = new PDServiceItemView(mContext, title);
        itemView.setLayoutParams(lp);
        return itemView;

    }

    @Override
    public void showData(FloorTemplate template) {
        // A null template, null data, or data of another type hides the floor.
        if (template != null && template.mData instanceof WareBusinessWeightEntity) {
            WareBusinessWeightEntity weightEntity = (WareBusinessWeightEntity) template.mData;
            bindFreightData2View(weightEntity);
        } else {
            hideFloor();
        }
    }


    @Override
    protected void onDestroyView() {

    }


    @Override
    protected void onCreatedView() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout rootLayout = new LinearLayout(mContext);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(params);
        mRootView = rootLayout;
    }

    private void bindFreightData2View(WareBusinessWeightEntity weight) {
        // Clearing first keeps a single row when data is bound again; without it, rows would pile
        // up.
        mRootView.removeAllViews();
        itemView = buildItemView(weight.title);
        // A null or empty title hides the title part of the row, while the content is still set.
        if (TextUtils.isEmpty(weight.title)) {
            itemView.hideTitle();
        }
        itemView.setContentText(weight.content, false);
        itemView.setContentBottomMargin(0);
        itemView.changeAB800(mProduct != null && mProduct.isABTest800());
        mRootView.addView(itemView);
    }

}
