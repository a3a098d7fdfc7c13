/*
 * Shows one text of product bright points from a WareBusinessBrightPointEntity. The floor is
 * hidden when the template is null, carries another payload type, or has an empty brightPoints
 * string.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessBrightPointEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;

/**
 * 亮点
 */
public class BusinessBrightPointFloor extends PDBaseFloor {

    private TextView tvTitle;

    public BusinessBrightPointFloor(Context context, PDFloorData baseEntity, String jsonString, ViewGroup parent) {
        super(context, baseEntity, jsonString, parent);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_bright_point;
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.lib_pd_bright_point_tv);
    }

    @Override
    public void showData(FloorTemplate template) {
        if (template == null || !(template.mData instanceof WareBusinessBrightPointEntity)) {
            hideFloor();
            return;
        }
        WareBusinessBrightPointEntity mData = (WareBusinessBrightPointEntity) template.mData;
        // A rebind with empty text hides the floor but leaves the previous text in tvTitle.
        if (!TextUtils.isEmpty(mData.brightPoints)) {
            tvTitle.setText(mData.brightPoints);
        }else {
            hideFloor();
        }
    }

    @Override
    protected void onDestroyView() {
        tvTitle = null;
    }
}
