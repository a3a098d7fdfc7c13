/*
 * Shows a promotion block by handing the template's WareBusinessWanJiaPromotionEntity to a
 * WareBusinessWanJiaPromotionItemView, which onCreatedView creates and installs as the floor's
 * root view. showData needs that view to exist first. Templates with other data types leave the
 * view unchanged.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.PDSkinEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWanJiaPromotionEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.view.business.WareBusinessWanJiaPromotionItemView;

public class BusinessWanJiaPromotionFloor extends PDBaseFloor {

    private TextView mStockView;
    private WareBusinessWanJiaPromotionEntity promotionEntity;
    private WareBusinessWanJiaPromotionItemView promotionView;
    private PDSkinEntity skin;
    private WareBusinessData wareBusinessData;

    public BusinessWanJiaPromotionFloor(Context context, PDFloorData floorData, String floorKey, ViewGroup floorView) {
        super(context, floorData, floorKey, floorView);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        if (floorTemplate != null && floorTemplate.mData instanceof WareBusinessWanJiaPromotionEntity) {
            promotionEntity = (WareBusinessWanJiaPromotionEntity) floorTemplate.mData;
            if (promotionEntity != null) {
            // promotionView is set only in onCreatedView and nulled in onDestroyView, so this call
            // requires showData to come between those two.
            promotionView.initContent(promotionEntity);
            }
        }
    }

    @Override
    protected void onDestroyView() {
        mStockView = null;
        promotionView = null;
    }

    @Override
    protected void onCreatedView() {
        promotionView = new WareBusinessWanJiaPromotionItemView(mContext);
        // Making the item view the root means the floor's whole layout is what initContent builds
        // from the entity.
        mRootView=promotionView;
    }

    @Override
    public void handlerEvent(com.jd.lib.productdetail.core.event.PDEvent eventData) {
        if (TextUtils.equals("pd_change_large_skin_show_key", eventData.key)) {
        } else if (TextUtils.equals("pd_change_ware_business_skin_key", eventData.key)) {
        }
    }

}
