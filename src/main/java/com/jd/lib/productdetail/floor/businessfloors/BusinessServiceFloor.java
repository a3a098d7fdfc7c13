/*
 * Supplies only a layout for a service floor. onCreatedView sets the layout id, while initView,
 * showData and onDestroyView do nothing, so the inflated layout shows as defined with no data
 * bound from the template.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;

public class BusinessServiceFloor extends PDBaseFloor {
    public BusinessServiceFloor(Context context,
                                PDFloorData floorData, String inPageId, ViewGroup parent) {
        super(context, floorData, inPageId, parent);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_paas_service_layout;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onDestroyView() {

    }

    @Override
    public void showData( FloorTemplate floorTemplate) {

    }
}
