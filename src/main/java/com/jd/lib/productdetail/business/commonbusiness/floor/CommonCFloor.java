/*
 * Renders a floor with an optional title, a required first text, an optional second text and an
 * optional tail image, all parsed from the floor's API data into a CommonCEntity. showData hides
 * the floor when data is missing or text1 is empty. Otherwise each optional part is shown or set
 * GONE on its own, and each shown text uses its parsed color or a default. initView gets the views
 * from the layout set in onCreatedView, and onDestroyView nulls them, so showData relies on
 * running in between.
 */
package com.jd.lib.productdetail.business.commonbusiness.floor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.business.commonbusiness.entity.CommonCEntity;
import com.jd.lib.productdetail.core.business.entity.BusinessFloorEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.utils.JDImageUtils;

public class CommonCFloor extends PDBaseFloor {
    private TextView tvTitle;
    private TextView tvText1;
    private TextView tvText2;
    private ImageView iconView;
    private ListView mLayerListView;

    public CommonCFloor(Context context, PDFloorData data, String tag, ViewGroup rootView) {
        super(context, data, tag, rootView);
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(com.jd.lib.productdetail.business.commonbusiness.R.id.lib_pd_commonbusiness_floor_c_title);
        tvText1 = (TextView) findViewById(com.jd.lib.productdetail.business.commonbusiness.R.id.lib_pd_commonbusiness_floor_c_text1);
        tvText2 = (TextView) findViewById(com.jd.lib.productdetail.business.commonbusiness.R.id.lib_pd_commonbusiness_floor_c_text2);
        iconView = (SimpleDraweeView) findViewById(com.jd.lib.productdetail.business.commonbusiness.R.id.lib_pd_commonbusiness_floor_c_arrow);
    }

    @Override
    protected int getFloorHeigt() {
        // Uses the plain pd_floor_height dimension, truncated from float pixels to int.
        return (int) mContext.getResources().getDimension(R.dimen.pd_floor_height);
    }



    @Override
    public void showData(FloorTemplate entity) {
        BusinessFloorEntity businessFloorEntity = (BusinessFloorEntity) entity;
        // A null entity, a failed check or an empty text1 leads to hideFloor.
        if (businessFloorEntity != null && businessFloorEntity.check()) {
            CommonCEntity commonCEntity = new CommonCEntity(businessFloorEntity.apiData);
            if(TextUtils.isEmpty(commonCEntity.text1)){
                hideFloor();
                return;
            }
            // Visibility is set in both branches, so the result does not depend on what an earlier
            // call left on the view.
            if (!TextUtils.isEmpty(commonCEntity.title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(commonCEntity.title);
                // A parsed title color of 0 counts as unset, so the title falls back to pd_gray.
                if (commonCEntity.titleColor != 0) {
                    tvTitle.setTextColor(commonCEntity.titleColor);
                }else {
                    tvTitle.setTextColor(getResources().getColor(R.color.pd_gray));
                }
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            // text1 is known to be non-empty here, so it is always shown; only its color has a
            // fallback, pd_black_25 rather than the pd_gray used for title and text2.
            tvText1.setText(commonCEntity.text1);
            if (commonCEntity.text1Color != 0) {
                tvText1.setTextColor(commonCEntity.text1Color);
            }else {
                tvText1.setTextColor(getResources().getColor(R.color.pd_black_25));
            }
            if(!TextUtils.isEmpty(commonCEntity.text2)){
                tvText2.setVisibility(View.VISIBLE);
                tvText2.setText(commonCEntity.text2);
                if (commonCEntity.text2Color != 0) {
                    tvText2.setTextColor(commonCEntity.text2Color);
                }else {
                    tvText2.setTextColor(getResources().getColor(R.color.pd_gray));
                }
            } else {
                tvText2.setVisibility(View.GONE);
            }

            // tailIcon is loaded into the view found by the arrow id; an empty value hides that
            // view rather than leaving an old image.
            if (!TextUtils.isEmpty(commonCEntity.tailIcon)) {
                iconView.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(commonCEntity.tailIcon, iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }
            // The listener gets this floor and the full parsed entity, and replaces any listener
            // set by an earlier call.
            mRootView.setOnClickListener(new CommonCFloorClickListener(this,commonCEntity));
        } else {
            hideFloor();
        }
    }

    @Override
    protected void onDestroyView() {
        tvTitle = null;
        tvText1 = null;
        tvText2 = null;
        iconView = null;
        mLayerListView = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = com.jd.lib.productdetail.business.commonbusiness.R.layout.lib_pd_commonbusiness_floor_common_c;
    }
}
