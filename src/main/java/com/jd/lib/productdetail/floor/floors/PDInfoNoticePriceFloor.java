/*
 * Shows one notice price from the template's PdPromotionNoticeEntity data in bold 13 sp text,
 * colored by the entity's color string or a fixed default. initView applies the FontsUtil font
 * once, so showData only sets paint, color, text and size.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.engine.entity.promotion.PdPromotionNoticeEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.DetailStatUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

public class PDInfoNoticePriceFloor extends PDBaseFloor {

    public TextView mNoticePrice;

    public PDInfoNoticePriceFloor(Context context, PDFloorData data, String tempCode, ViewGroup parentView) {
        super(context, data, tempCode, parentView);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        // mData is cast on each read with no null check, so both the template and its data must be
        // present.
        String price = ((PdPromotionNoticeEntity)floorTemplate.mData).price;
        String color = ((PdPromotionNoticeEntity)floorTemplate.mData).color;
        int priceColor = DetailStatUtils.parseColorWithDefault(color,"#E73076");
        // Fake bold emboldens whatever typeface the paint already has, so the font set in initView
        // is kept.
        mNoticePrice.getPaint().setFakeBoldText(true);
        mNoticePrice.setTextColor(priceColor);
        mNoticePrice.setText(price);
        // unit 1 is TypedValue.COMPLEX_UNIT_SP
        mNoticePrice.setTextSize(1, 13f);

    }

    @Override
    protected void onDestroyView() {
        mNoticePrice = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = com.jd.lib.productdetail.R.layout.lib_pd_info_discount;
    }

    @Override
    protected void initView() {
        mNoticePrice = (TextView) findViewById(R.id.detail_desc_discount);
        FontsUtil.changeTextFont(mNoticePrice);
    }
}
