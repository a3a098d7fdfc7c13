/*
 * Product-detail floor showing one line of text in a fixed orange on a pale background, with an
 * optional icon, reusing the second-hand floor layout and ids. showData fills these views from a
 * PDRegularBuyEntity, or hides the floor when there is no text to show.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.regularbuy.PDRegularBuyEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.DetailStatUtils;
import com.weltetia.common.utils.JDImageUtils;

public class PDRegularBuyFloor extends PDBaseFloor {

    private TextView tvText;
    private ImageView imgIcon;

    public PDRegularBuyFloor(Context context, PDFloorData data, String modelType, ViewGroup parent) {
        super(context, data, modelType, parent);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        // The template data must be a PDRegularBuyEntity, or the cast fails. Text is required:
        // without it the whole floor is hidden even if an icon URL is present. An empty icon URL
        // hides the icon, so no image is left over from an earlier bind.
        final PDRegularBuyEntity mData = (PDRegularBuyEntity) floorTemplate.mData;
        if (mData != null && !TextUtils.isEmpty(mData.floorText)) {
            tvText.setText(mData.floorText);
            if (!TextUtils.isEmpty(mData.floorIcon)) {
                imgIcon.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(mData.floorIcon, imgIcon);
            }else {
                imgIcon.setVisibility(View.GONE);
            }
        } else {
            hideFloor();
        }
    }


    @Override
    protected int getBackGroundColor() {
        return DetailStatUtils.parseColor("#FCF4F3");
    }

    @Override
    protected void onDestroyView() {
        // Drops the view references; showData needs them set again by initView.
        tvText = null;
        imgIcon = null;
    }

    @Override
    protected void onCreatedView() {
        // Sets the layout whose ids initView looks up.
        mLayoutId = R.layout.lib_pd_second_hand;
    }

    @Override
    protected void initView() {
        tvText = (TextView) findViewById(R.id.pd_second_hand_text);
        tvText.setTextColor(DetailStatUtils.parseColor("#F27041"));

        // Found as a SimpleDraweeView but held as the ImageView that JDImageUtils.displayImage
        // receives.
        imgIcon = (SimpleDraweeView) findViewById(R.id.pd_second_hand_img);
    }

    @Override
    protected int getFloorHeigt() {
        // Fixed floor height from pd_floor_height_33, with getDimension's float result truncated
        // to whole pixels.
        return (int) mContext.getResources().getDimension(
                R.dimen.pd_floor_height_33);
    }

}
