/*
 * Shows a product's discount label and a struck-through cross-line price from a
 * WareBusinessDiscountPriceEntity, calling hideFloor when both values are empty. Each text view is
 * shown or gone independently. The layout is chosen once through an A/B flag on the product, and
 * initView then looks up the same two ids in it.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessDiscountPriceEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 短描述折扣相关信息
 */
public class BusinessDiscountPriceFloor extends PDBaseFloor {

    public TextView mDetailDiscount;
    public TextView mDetailCrossPrice;


    public BusinessDiscountPriceFloor(Context context, PDFloorData pdFloorData, String tag, ViewGroup viewGroup) {
        super(context, pdFloorData, tag, viewGroup);
    }

    @Override
    public void showData(FloorTemplate template) {
        // Data of any other type leaves both views as they were.
        if (template.mData instanceof WareBusinessDiscountPriceEntity) {
            WareBusinessDiscountPriceEntity discountInfo = (WareBusinessDiscountPriceEntity) template.mData;
            // hideFloor runs only when both strings are empty; one non-empty value is enough to
            // keep the floor.
            if (TextUtils.isEmpty(discountInfo.discount) && TextUtils.isEmpty(discountInfo.crossLinePrice)) {
                hideFloor();
            } else {
                if (!TextUtils.isEmpty(discountInfo.discount)) {
                    // The suffix is appended directly after the discount text, with no separator.
                    String discountString = discountInfo.discount + discountInfo.discountSuffix;
                    mDetailDiscount.setText(discountString);
                    mDetailDiscount.setVisibility(View.VISIBLE);
                } else {
                    mDetailDiscount.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(discountInfo.crossLinePrice)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Example: crossLinePrice "199" becomes " ¥199 ", six characters. The padding
                    // spaces sit inside the struck span, so the line extends past the symbol and
                    // digits.
                    stringBuilder.append(" ").append("¥").append(discountInfo.crossLinePrice).append(" ");
                    CharSequence crossPrice = getSpanCharSeq(stringBuilder.toString());
                    mDetailCrossPrice.setText(crossPrice);
                    mDetailCrossPrice.setVisibility(View.VISIBLE);
                } else {
                    mDetailCrossPrice.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void onDestroyView() {
        this.mDetailDiscount = null;
    }

    protected void onCreatedView() {
        // Either layout is read by initView for detail_desc_discount and detail_desc_cross_price.
        if (mProduct.isABTest800()) {
            this.mLayoutId = R.layout.lib_pd_info_discount_b;
        } else {
            this.mLayoutId = R.layout.lib_pd_info_discount;
        }
    }

    protected void initView() {
        this.mDetailDiscount = (TextView) findViewById(R.id.detail_desc_discount);
        this.mDetailCrossPrice = (TextView) findViewById(R.id.detail_desc_cross_price);
    }

    /**
     * Strikes through and greys the whole string. EXCLUSIVE_EXCLUSIVE keeps text inserted at
     * either end outside both spans.
     */
    private CharSequence getSpanCharSeq(String cross) {
        SpannableString spannableString = new SpannableString(cross);
        StrikethroughSpan span = new StrikethroughSpan();
        spannableString.setSpan(span, 0, cross.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ProductDetailUtils
                .hexColor("#848689")), 0, cross.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


}
