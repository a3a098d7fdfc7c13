/*
 * Shows a second-hand note, with text and an image from the template's PDSecondHandEntity data, on
 * a fixed background color. The floor is hidden when the data or its text is missing. The image
 * loads with a default shop logo both while loading and on failure, and the view is not reset
 * before the load. The height comes from a dimension resource.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.engine.entity.secondhand.PDSecondHandEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.DetailStatUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

public class PDSecondHandFloor extends PDBaseFloor {
    private TextView mSecondHandText;
    private ImageView mSecondHandImg;

    public PDSecondHandFloor(Context context, PDFloorData data, String tempCode, ViewGroup parentView) {
        super(context, data, tempCode, parentView);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        // mData is read straight from the template, so a null floorTemplate throws here, before
        // the null check on the data.
        PDSecondHandEntity data =(PDSecondHandEntity)floorTemplate.mData;
        if (data == null || TextUtils.isEmpty(data.text)) {
            hideFloor();
            return;
        }
        mSecondHandText.setText(data.text);
        JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
        options.resetViewBeforeLoading(false);
        options.showImageOnLoading(R.drawable.lib_pd_shop_default_logo);
        options.showImageOnFail(R.drawable.lib_pd_shop_default_logo);
        JDImageUtils.displayImage(data.image, mSecondHandImg,options, false);
    }

    @Override
    protected void onDestroyView() {
        mSecondHandText = null;
        mSecondHandImg = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = com.jd.lib.productdetail.R.layout.lib_pd_second_hand;
    }

    @Override
    protected void initView() {
        mSecondHandText = (TextView) findViewById(R.id.pd_second_hand_text);
        mSecondHandImg = (SimpleDraweeView) findViewById(R.id.pd_second_hand_img);
    }

    @Override
    protected int getFloorHeigt() {
        return (int) mContext.getResources().getDimension(R.dimen.pd_floor_height_33);
    }

    @Override
    protected int getBackGroundColor() {
        // Replaces the base background with a fixed color parsed from a hex string on each call.
        return DetailStatUtils.parseColor("#e9f0fd");
    }
}
