/*
 * Renders a short floor of text between an optional leading icon and an optional second image
 * called iView, from the floor's API data parsed into a CommonBEntity. showData hides the floor
 * when the entity is null, fails check or has empty text. Otherwise it fills the three views, uses
 * pd_red when no text color was parsed, posts a CommonBFloorRunnable for this floor and sets the
 * root click listener. initView finds the views in the layout from onCreatedView, and
 * onDestroyView drops them.
 */
package com.jd.lib.productdetail.business.commonbusiness.floor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.business.commonbusiness.entity.CommonBEntity;
import com.jd.lib.productdetail.core.business.entity.BusinessFloorEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.utils.JDImageUtils;

public class CommonBFloor extends PDBaseFloor {
    ImageView iconView;
    TextView textView;
    ImageView iView;

    public CommonBFloor(Context context, PDFloorData data, String tag, ViewGroup rootView) {
        super(context, data, tag, rootView);
    }

    @Override
    protected void initView() {
        iconView = (SimpleDraweeView) findViewById(com.jd.lib.productdetail.business.commonbusiness.R.id.lib_pd_commonbusiness_floor_common_b_icon);
        textView = (TextView) findViewById(com.jd.lib.productdetail.business.commonbusiness.R.id.lib_pd_commonbusiness_floor_common_b_text);
        iView = (SimpleDraweeView) findViewById(com.jd.lib.productdetail.business.commonbusiness.R.id.lib_pd_commonbusiness_floor_common_b_i_icon);
    }

    @Override
    protected int getFloorHeigt() {
        // Height comes from the pd_floor_height_25 dimension, truncated from float pixels to int.
        return (int) mContext.getResources().getDimension(R.dimen.pd_floor_height_25);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = com.jd.lib.productdetail.business.commonbusiness.R.layout.lib_pd_commonbusiness_floor_common_b;
    }

    @Override
    public void showData(FloorTemplate entity) {
        BusinessFloorEntity businessFloorEntity = (BusinessFloorEntity) entity;
        if (businessFloorEntity != null && businessFloorEntity.check()) {
            CommonBEntity commonBEntity = new CommonBEntity(businessFloorEntity.apiData);
            // Text is the one required field; without it nothing else is shown, even if both
            // images are set.
            if (TextUtils.isEmpty(commonBEntity.text)) {
                hideFloor();
                return;
            }
            if (!TextUtils.isEmpty(commonBEntity.icon)) {
                iconView.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(commonBEntity.icon, iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }
            textView.setText(commonBEntity.text);
            if (commonBEntity.textColor != 0) {
                textView.setTextColor(commonBEntity.textColor);
            }else {
                textView.setTextColor(getResources().getColor(R.color.pd_red));
            }
            if (!TextUtils.isEmpty(commonBEntity.iIcon)) {
                iView.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(commonBEntity.iIcon, iView);
            } else {
                iView.setVisibility(View.GONE);
            }
            // The runnable is posted only after every view has its final content and visibility,
            // and it is posted again on each successful showData call.
            post(new CommonBFloorRunnable(this),0);
            // Each call replaces the root's previous listener with one holding the newly parsed
            // entity.
            mRootView.setOnClickListener(new CommonBFloorClickListener(this,commonBEntity));

        } else {
            hideFloor();
        }
    }

    @Override
    protected void onDestroyView() {
        iconView = null;
        textView = null;
        iView = null;
    }
}
