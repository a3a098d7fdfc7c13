/*
 * Builds a row of purchase steps in code rather than from a layout file. Each step is an inflated
 * view made from one icon entry in the product's step entity. onCreatedView creates the horizontal
 * container and makes it the floor's root view. showData clears and refills the container on every
 * call and gives each step an equal share of the width. getOneStepView inflates a single step and
 * sets its side connectors by position, and the floor hides itself when no step was added.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.engine.entity.loc.PDLocBuyStepIconEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public class PDLocBuyStepFloor extends PDBaseFloor {

    /**
     * Root view and parent of every step view; onDestroyView sets it to null, and after that
     * showData adds nothing and hides the floor.
     */
    private LinearLayout mContainer;

    public PDLocBuyStepFloor(Context context, PDFloorData floorData,String manageKey, ViewGroup parent) {
        super(context, floorData,manageKey, parent);

    }

    protected void onCreatedView() {
        // The width matches the parent so the steps can share the full width, and the height wraps
        // the tallest step.
        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mContainer = new LinearLayout(mContext);
        mContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        mContainer.setLayoutParams(params);
        mRootView = mContainer;
    }

    protected void initView() {

    }

    @Override
    public void showData(FloorTemplate template) {

        if(mContainer != null){
            // Clearing first stops repeated showData calls from stacking a second set of steps.
            mContainer.removeAllViews();
            if (mProduct.mLocBuyStepEntity != null) {
                ArrayList<PDLocBuyStepIconEntity> iconEntities = mProduct.mLocBuyStepEntity.iconList;
                if (iconEntities != null && !iconEntities.isEmpty()) {
                    int spaceMargin =(int) mContext.getResources().getDimension(R.dimen.pd_space_width_10);
                    int size = iconEntities.size();
                    // The isEmpty check keeps size at one or more, so this never divides by zero.
                    // Example: width 1080, spaceMargin 30 and 3 icons give (1080 - 60) / 3 = 340
                    // px per step; integer division drops any remainder.
                    int width = (DPIUtil.getWidth()-spaceMargin*2)/size;
                    // goneIndex is the last index. With a single icon, i == 0 is both first and
                    // last, and getOneStepView tests firstItem first, so that step shows only its
                    // right connector.
                    for(int i = 0,goneIndex = size - 1;i< size; i++){
                        LinearLayout step = getOneStepView(iconEntities.get(i),
                                i == 0,
                                i == goneIndex);
                        // getOneStepView returns null only for a null entry, so that entry is
                        // skipped, though it still counted in the width split above.
                        if(step != null){
                            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT);
                            mContainer.addView(step,linearLayoutParams);
                        }
                    }
                }
            }
        }

        // Hides the floor both when the view is gone and when no entries produced a step.
        if (mContainer == null || mContainer.getChildCount() <= 0) {
            hideFloor();
        }
    }

    /**
     * Inflates one step, fills its name and icon, and chooses the connectors: the first step hides
     * the left one, the last hides the right one, and middle steps show both. It returns null for
     * a null entry.
     */
    private LinearLayout getOneStepView( PDLocBuyStepIconEntity iconEntity,boolean firstItem,boolean lastItem) {
        LinearLayout layout = null;

        if (iconEntity!= null) {
            // The view is inflated with no parent; its width and height come from the LayoutParams
            // passed to addView in showData.
            layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.lib_pd_floor_loc_buystep, null);
            ImageView left = (ImageView)layout.findViewById(R.id.lib_pd_floor_loc_buystep_left);
            ImageView right = (ImageView)layout.findViewById(R.id.lib_pd_floor_loc_buystep_right);
            ImageView icon =  (ImageView)layout.findViewById(R.id.lib_pd_floor_loc_buystep_icon);
            TextView name =  (TextView)layout.findViewById(R.id.lib_pd_floor_loc_buystep_name);

            name.setText(iconEntity.text);
            JDImageUtils.displayImage(iconEntity.icon, icon);
            if (firstItem) {
                // INVISIBLE rather than GONE keeps the connector's space, so the icon stays in the
                // same place in every step.
                left.setVisibility(View.INVISIBLE);
                right.setVisibility(View.VISIBLE);
            } else if (lastItem) {
                left.setVisibility(View.VISIBLE);
                right.setVisibility(View.INVISIBLE);
            } else {
                left.setVisibility(View.VISIBLE);
                right.setVisibility(View.VISIBLE);
            }
        }
        return layout;
    }

    protected void onDestroyView() {
        mContainer = null;
    }
}
