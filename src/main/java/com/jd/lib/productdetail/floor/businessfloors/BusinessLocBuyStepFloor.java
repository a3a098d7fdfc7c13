/*
 * Builds a horizontal row of purchase-step views from the PDLocBuyStepEntity icon list. The icons
 * split the screen width minus side margins equally. The root is a LinearLayout created in code in
 * onCreatedView, and initView does nothing. showData clears and refills that row on every call and
 * hides the floor when nothing was added. Each step view hides its left connector when it is first
 * and its right connector when it is last.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.engine.entity.loc.PDLocBuyStepEntity;
import com.jd.lib.productdetail.engine.entity.loc.PDLocBuyStepIconEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;

/**
 * 购买步骤
 */
public class BusinessLocBuyStepFloor extends PDBaseFloor {

    private LinearLayout layout_2;
    /**
     * Kept across calls. When floor.mData is not a PDLocBuyStepEntity, the entity from the
     * previous call is rendered again.
     */
    private PDLocBuyStepEntity mEntity;

    public BusinessLocBuyStepFloor(Context context, PDFloorData floorData, String parent, ViewGroup parentView) {
        super(context, floorData, parent, parentView);
    }

    @Override
    public void showData(FloorTemplate floor) {
        // Old step views are cleared on every call. onDestroyView
        // sets layout_2 to null, which is why it is checked here.
        if (layout_2 != null) {
            layout_2.removeAllViews();
        }
        if (layout_2 != null && floor != null && floor.mData != null && floor.mData instanceof PDLocBuyStepEntity) {
            //layout为空时无法添加，所以需要判断一下
            mEntity = (PDLocBuyStepEntity) floor.mData;
        }
        if (mEntity != null) {
            ArrayList<PDLocBuyStepIconEntity> iconList = mEntity.iconList;
            if (iconList != null && !iconList.isEmpty()) {
                int margin = (int) mContext.getResources().getDimension(R.dimen.pd_space_width_10);
                int iconSize = iconList.size();
                // For example, with a 1080px screen, a margin of 30px and 3 icons, each step is
                // (1080-60)/3 = 340px wide.
                int iconWidth = (ProductDetailUtils.getScreenWidth() - margin * 2) / iconSize;
                // 循环添加控件
                for (int i = 0; i < iconSize; i++) {
                    // A null icon entity yields null and is skipped. The width is still divided by
                    // the full list size, so that slot stays empty.
                    LinearLayout v = getOneStepView(iconList.get(i), i == 0, i == iconSize - 1);
                    if (v != null) {
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(iconWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layout_2.addView(v, param);
                    }
                }
                // isABTest800时不需要顶部padding
                int flexpandding = ProductDetailUtils.dip2px(10);
                if (mProduct != null && mProduct.isABTest800()) {
                    layout_2.setPadding(0, 0, 0, flexpandding);
                } else {
                    layout_2.setPadding(0, flexpandding, 0, flexpandding);
                }
            }
        }
        // The floor is hidden when the row is gone, when nothing was added, or when floor is null,
        // even if an earlier entity filled the row.
        if (layout_2 == null || layout_2.getChildCount() <= 0 || floor == null) {
            hideFloor();
        }
    }

    @Override
    protected void onDestroyView() {
        layout_2 = null;
    }

    @Override
    protected void onCreatedView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_2 = new LinearLayout(mContext);
        layout_2.setGravity(Gravity.CENTER_HORIZONTAL);
        layout_2.setLayoutParams(params);
        // The code-built row is the floor's root view, so the floor needs no layout resource.
        mRootView = layout_2;
    }

    @Override
    protected void initView() {
    }

    @SuppressLint("InflateParams")
    private LinearLayout getOneStepView(PDLocBuyStepIconEntity iconEntity, boolean isFirst, boolean isLast) {
        LinearLayout layout = null;
        if (iconEntity != null) {
            // The view is inflated with no parent. Its width comes from the LayoutParams passed to
            // addView in showData.
            layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.lib_pd_floor_loc_buystep, null);
            ImageView buy_step_left = (ImageView) layout.findViewById(R.id.lib_pd_floor_loc_buystep_left);
            ImageView buy_step_right = (ImageView) layout.findViewById(R.id.lib_pd_floor_loc_buystep_right);
            ImageView buy_step_icon = (ImageView) layout.findViewById(R.id.lib_pd_floor_loc_buystep_icon);

            TextView buy_step_text = (TextView) layout.findViewById(R.id.lib_pd_floor_loc_buystep_name);

            buy_step_text.setText(iconEntity.text);

            JDImageUtils.displayImage(iconEntity.icon, buy_step_icon);

            if (isFirst) {
                buy_step_left.setVisibility(View.INVISIBLE);
                buy_step_right.setVisibility(View.VISIBLE);
            } else if (isLast) {
                buy_step_left.setVisibility(View.VISIBLE);
                buy_step_right.setVisibility(View.INVISIBLE);
            } else {
                buy_step_left.setVisibility(View.VISIBLE);
                buy_step_right.setVisibility(View.VISIBLE);
            }
        }
        return layout;
    }

}
