/*
 * Displays a product's place-of-origin text from a PaasGoodsPlaceEntity in one text view. showData
 * keeps the entity, and goodsPlaceInfo copies goodsPlacePointCore.ProductOriginInfo into the view
 * found by initView. onDestroyView clears that view reference.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.paasentitiy.PaasGoodsPlaceEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;

/**
 * 商品产地信息
 */

public class BusinessGoodsPlaceFloor extends PDBaseFloor {
    private TextView mPlaceDetail;
    PaasGoodsPlaceEntity mEntity;

    public BusinessGoodsPlaceFloor(Context context, PDFloorData floorData, String inPageId, ViewGroup parent) {
        super(context, floorData, inPageId, parent);
    }
    @Override
    protected void onDestroyView() {
        mPlaceDetail = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_paas_goods_place_layout;
    }

    @Override
    protected void initView() {
        mPlaceDetail = (TextView) findViewById(R.id.place_detail);
    }

    @Override
    public void showData( FloorTemplate floorTemplate) {
        // A null template or another data type leaves the view unchanged.
        if (floorTemplate!=null&&floorTemplate.mData instanceof PaasGoodsPlaceEntity){
            mEntity = (PaasGoodsPlaceEntity) floorTemplate.mData;
            goodsPlaceInfo();
        }
    }

    private void goodsPlaceInfo(){
       // goodsPlacePointCore is not null-checked here, so it must be present whenever the entity
       // arrives.
       mPlaceDetail.setText(mEntity.goodsPlacePointCore.ProductOriginInfo);
    }

}
