/*
 * Renders a one-line floor of text with an optional leading image, from the floor's API data.
 * showData casts the template to BusinessFloorEntity and parses its apiData into a CommonAEntity.
 * It then either hides the floor, or fills textView and iconView and attaches a click listener.
 * initView finds the view fields in the layout named in onCreatedView, and onDestroyView clears
 * them, so showData relies on running between those two.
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
import com.jd.lib.productdetail.business.commonbusiness.entity.CommonAEntity;
import com.jd.lib.productdetail.core.business.entity.BusinessFloorEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.utils.JDImageUtils;

public class CommonAFloor extends PDBaseFloor {
    private TextView textView;
    private ImageView iconView;

    public CommonAFloor(Context context, PDFloorData data, String tag, ViewGroup rootView) {
        super(context, data, tag, rootView);
    }

    @Override
    protected void initView() {
        textView = (TextView) findViewById(com.jd.lib.productdetail.business.commonbusiness.R.id.lib_pd_commonbusiness_floor_common_a_text);
        iconView = (SimpleDraweeView) findViewById(com.jd.lib.productdetail.business.commonbusiness.R.id.lib_pd_commonbusiness_floor_common_a_icon);
    }

    @Override
    protected int getFloorHeigt() {
        // getDimension gives pixels as a float; the cast drops any fraction, so 33.75 becomes 33.
        return (int) mContext.getResources().getDimension(R.dimen.pd_floor_height_33);
    }



    @Override
    public void showData(FloorTemplate entity) {
        BusinessFloorEntity businessFloorEntity = (BusinessFloorEntity) entity;
        // A null entity or a failed check hides the floor; null passes the cast above, but any
        // template that is not a BusinessFloorEntity makes that cast throw.
        if (businessFloorEntity != null && businessFloorEntity.check()) {
            CommonAEntity commonAEntity = new CommonAEntity(businessFloorEntity.apiData);
            if(TextUtils.isEmpty(commonAEntity.text)){
                hideFloor();
                return;
            }
            if (!TextUtils.isEmpty(commonAEntity.icon)) {
                iconView.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(commonAEntity.icon, iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }
            textView.setText(commonAEntity.text);
            // A color of 0 is taken as none parsed, so the pd_gray default is used; a given color
            // whose int is 0 also gets the default.
            if (commonAEntity.textColor != 0) {
                textView.setTextColor(commonAEntity.textColor);
            }else {
                textView.setTextColor(getResources().getColor(R.color.pd_gray));
            }
            mRootView.setOnClickListener(new CommonAFloorClickListener(this,commonAEntity));
        } else {
            hideFloor();
        }
    }

    @Override
    protected void onDestroyView() {
        textView = null;
        iconView = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = com.jd.lib.productdetail.business.commonbusiness.R.layout.lib_pd_commonbusiness_floor_common_a;
    }
}
