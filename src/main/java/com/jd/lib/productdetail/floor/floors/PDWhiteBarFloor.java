/*
 * Shows a product-detail floor with one line of marketing text and an arrow, filled from a
 * PDWhiteBarInfoEntity. showData takes the entity from the floor template and passes it to
 * bindData, which shows the arrow and text or hides the floor. handlerEvent refreshes the same
 * entity from event-bus messages and keeps the floor and any layerView in step, hiding both when
 * the data no longer qualifies. bindData uses the views found in initView, which onDestroyView
 * clears again.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.entitys.PDLVEntity;
import com.jd.lib.productdetail.core.entitys.PDWhiteBarInfoEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.view.PDWhiteBarLayerView;

/**
 * 营销文案楼层
 */
public class PDWhiteBarFloor extends PDBaseFloor {

    private TextView tvWhteBarTxt;// 营销文案

    private ImageView imgArrow;
    /**
     * Optional popup layer that handlerEvent updates or hides together with this floor, so it must
     * be checked for null before use.
     */
    PDWhiteBarLayerView layerView;
    String categoryId;
    /**
     * Last entity bound, from either the template or an event.
     */
    PDWhiteBarInfoEntity whiteBarEntry;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public PDWhiteBarFloor(Context mContext, PDFloorData mData, String mFloorKey, ViewGroup mContainer) {
        super(mContext, mData, mFloorKey, mContainer);
    }


    /**************************
     * ************************* 初始化UI方法
     ***************************************************/

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_whitebar;
    }

    @Override
    protected int getFloorHeigt() {
        return (int) mContext.getResources().getDimension(R.dimen.pd_floor_height);
    }

    @Override
    protected void initView() {
        tvWhteBarTxt = (TextView) findViewById(R.id.detail_whitebar_content);
        imgArrow = (ImageView) findViewById(R.id.detail_whitebar_arrow);
        mRootView.setOnClickListener(new RootClickListener(this));// 点击事件监听
    }

    @Override
    public void onDestroyView() {
        // Once these are null, a later bindData call with available data would fail on imgArrow.
        tvWhteBarTxt = null;
        imgArrow = null;
    }

    @Override
    public void showData(FloorTemplate tpl) {
        if (tpl.mData != null && tpl.mData instanceof PDWhiteBarInfoEntity) {
            PDWhiteBarInfoEntity result = (PDWhiteBarInfoEntity) tpl.mData;
            bindData(result);
            categoryId = mProduct.getCategroyId(2);
        }
    }

    public void bindData(PDWhiteBarInfoEntity entitiy) {
        if (entitiy == null) {
            hideFloor();
        } else {
            whiteBarEntry = entitiy;
            // Unavailable data (isAva false) hides the floor just as a null entity does.
            boolean hide = !whiteBarEntry.isAva;
            if (hide) {
                hideFloor();
            } else {
                imgArrow.setVisibility(View.VISIBLE);
                tvWhteBarTxt.setText(whiteBarEntry.marketingText);

            }
        }
    }

    @Override
    public void handlerEvent(PDEvent event) {
        // event 监听营销文案
        if (event == null) {
            return;
        }
        // Only "detail_lv_key" events whose PDLVEntity comes from "whiteBar" are handled, and a
        // null entity is ignored.
        if (!"detail_lv_key".equals(event.key)) {
            return;
        }
        PDLVEntity entity = (PDLVEntity) event.data;
        if (entity == null)
            return;
        if (!"whiteBar".equals(entity.comefrom))
            return;
        if (entity.whiteBarInfo != null) {
            whiteBarEntry = entity.whiteBarInfo;
            // Rebinding needs non-empty marketing text and a product that can be bought.
            if (!TextUtils.isEmpty(whiteBarEntry.marketingText) && mProduct.isCanBuy()) {
                bindData(whiteBarEntry);
                if (layerView != null) {
                    layerView.bindWhitebarLayerData(whiteBarEntry);
                }
                return;
            }
        }
        // Reached when whiteBarInfo is null, the text is empty, or the product cannot be bought.
        hideFloor();
        if (layerView != null)// 营销文案浮层也要隐藏
            layerView.hideLayerView();
    }

}
