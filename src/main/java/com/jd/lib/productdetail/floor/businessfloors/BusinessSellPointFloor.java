/*
 * Shows selling-point text from a PaasSellPointEntity. initView finds the single text view,
 * showData stores the entity when the template carries one, and sellPointInfo writes
 * sellingPointInfo into the view. onDestroyView does nothing here, so the view reference is kept
 * until the floor object itself is released.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.paasentitiy.PaasSellPointEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;

public class BusinessSellPointFloor extends PDBaseFloor {
    private PaasSellPointEntity mEntity;
    private TextView mSellPointDetail;

    public BusinessSellPointFloor(Context context, PDFloorData floorData, String inPageId, ViewGroup parent) {
        super(context, floorData, inPageId, parent);
    }

    @Override
    protected void onDestroyView() {

    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_paas_sell_point_layout;
    }

    @Override
    protected void initView() {
        mSellPointDetail = (TextView) findViewById(R.id.sell_point_detail);
    }

    @Override
    public void showData( FloorTemplate floorTemplate) {
        if (floorTemplate != null && floorTemplate.mData instanceof PaasSellPointEntity) {
            mEntity = (PaasSellPointEntity) floorTemplate.mData;
            sellPointInfo();
        }
    }

    private void sellPointInfo(){
        // Each link of entity, sellPointCore and sellingPointInfo is checked. A missing value
        // leaves the previous text in place rather than clearing it.
        if (mEntity != null && mEntity.sellPointCore != null && mEntity.sellPointCore.sellingPointInfo != null) {
            mSellPointDetail.setText(mEntity.sellPointCore.sellingPointInfo);
        }

    }
}
