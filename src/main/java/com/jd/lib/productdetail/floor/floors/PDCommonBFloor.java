/*
 * Fills a single-row floor from a CommonBTemplate. The floor is hidden when the template is null
 * or its text is empty. Otherwise a leading icon and an i-icon each show only when their code is
 * non-empty, and the text and its color are set. A CommonBPostRunnable is then handed to the base
 * post method, and root-view taps go to a CommonBClickListener holding this floor and the entity.
 * The views exist only from initView until onDestroyView clears them.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.CommonBTemplate;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.utils.JDImageUtils;

public class PDCommonBFloor extends PDBaseFloor {

    ImageView iconView;
    TextView textView;
    ImageView iView;
    private ListView mCommonBRule;

    public PDCommonBFloor(Context context, PDFloorData data, String tempCode, ViewGroup parentView) {
        super(context, data, tempCode, parentView);
    }


    @Override
    public void showData(FloorTemplate floorTemplate) {
        final CommonBTemplate commonEntity = (CommonBTemplate) floorTemplate;

        if (commonEntity == null || TextUtils.isEmpty(commonEntity.text)) {
            hideFloor();
            return;
        }

        // Visibility is set in both branches because the same view can be filled again from a
        // template that lacks the icon.
        if (!TextUtils.isEmpty(commonEntity.icon)) {
            iconView.setVisibility(ViewGroup.VISIBLE);
            JDImageUtils.displayImage(commonEntity.icon, iconView);
        } else {
            iconView.setVisibility(ViewGroup.GONE);
        }

        textView.setText(commonEntity.text);
        textView.setTextColor(commonEntity.textColor);

        if (!TextUtils.isEmpty(commonEntity.iIcon)) {
            iView.setVisibility(ViewGroup.VISIBLE);
            JDImageUtils.displayImage(commonEntity.iIcon, iView);
        } else {
            iView.setVisibility(ViewGroup.GONE);
        }

        // It is queued only after the text and icons are set, so whenever the runnable runs it
        // finds this call's content in place.
        post(new CommonBPostRunnable(this), 0);

        mRootView.setOnClickListener(new CommonBClickListener(this, commonEntity));
    }

    @Override
    protected int getFloorHeigt() {
        // The dimension is in pixels, and the int cast truncates any fraction.
        return (int) mContext.getResources().getDimension(com.jd.lib.productdetail.R.dimen.pd_floor_height_25);
    }

    @Override
    protected void onDestroyView() {
        iconView = null;
        textView = null;
        iView = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = com.jd.lib.productdetail.R.layout.lib_pd_floor_common_b;
    }

    @Override
    protected void initView() {
        iconView = (SimpleDraweeView) findViewById(R.id.lib_pd_floor_common_b_icon);
        textView = (TextView) findViewById(R.id.lib_pd_floor_common_b_text);
        iView = (SimpleDraweeView) findViewById(R.id.lib_pd_floor_common_b_i_icon);
    }

}
