/*
 * Restyles the inherited info-ad floor: once the parent has built its views, the ad text is given
 * the pd_color_c09947 color and a 5dp left padding.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.floor.floors.PDInfoAdFloor;
import com.weltetia.jdsdk.utils.DPIUtil;

public class JXADFloor extends PDInfoAdFloor {
    public final static String ACTION = JXADFloor.class.getSimpleName();

    public JXADFloor(Context context, PDFloorData data, String fragmentTag, ViewGroup parent) {
        super(context, data, fragmentTag, parent);
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run after super.initView() so the restyling overrides whatever the parent set; top,
        // right and bottom padding become zero.
        resetStyle();
    }

    public void resetStyle() {
        mDetailAd.setTextColor(getResources().getColor(R.color.pd_color_c09947));
        mDetailAd.setPadding(DPIUtil.dip2px(5), 0, 0, 0);
    }
}
