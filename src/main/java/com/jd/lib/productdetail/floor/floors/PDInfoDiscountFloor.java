/*
 * Shows a discount label and a struck-through reference price from a PDDiscountPriceEntity carried
 * in the floor template. showData hides the whole floor when both values are empty. Otherwise it
 * shows or collapses each text view on its own, so either one can appear alone. initView must run
 * before showData, because it looks up both views and applies the FontsUtil font to the price
 * view.
 */
package com.jd.lib.productdetail.floor.floors;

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
import com.jd.lib.productdetail.core.entitys.discount.PDDiscountPriceEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

public class PDInfoDiscountFloor extends PDBaseFloor {

    public TextView mDetailDiscount;
    public TextView mDetailCrossPrice;

    public PDInfoDiscountFloor(Context context, PDFloorData data, String fragmentTag, ViewGroup parent) {
        super(context, data, fragmentTag, parent);
    }

    @Override
    public void showData(FloorTemplate data) {
        // Any other payload type leaves the views untouched and the floor visible.
        if (data.mData instanceof PDDiscountPriceEntity) {
            PDDiscountPriceEntity mData = (PDDiscountPriceEntity) data.mData;
            if (TextUtils.isEmpty(mData.discount) && TextUtils.isEmpty(mData.crossLinePrice)) {
                hideFloor();
            } else {
                //割引
                if (!TextUtils.isEmpty(mData.discount)) {
                    // The suffix is appended as it comes.
                    String text = mData.discount + mData.discountSuffix;
                    mDetailDiscount.setText(text);
                    mDetailDiscount.setVisibility(View.VISIBLE);
                } else {
                    mDetailDiscount.setVisibility(View.GONE);
                }

                //取り消し線価格
                if (!TextUtils.isEmpty(mData.crossLinePrice)) {
                    // For example, crossLinePrice "59.00" becomes " ¥59.00 ", and the spans cover
                    // the padding spaces as well as the digits.
                    String crossPrice = " ¥" + mData.crossLinePrice + " ";
                    mDetailCrossPrice.setText(getSpanCharSeq(crossPrice));
                    mDetailCrossPrice.setVisibility(View.VISIBLE);
                } else {
                    mDetailCrossPrice.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onDestroyView() {
        mDetailDiscount = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_info_discount;
    }

    @Override
    protected void initView() {
        mDetailDiscount = (TextView) findViewById(R.id.detail_desc_discount);
        mDetailCrossPrice = (TextView) findViewById(R.id.detail_desc_cross_price);
        FontsUtil.changeTextFont(mDetailCrossPrice);
    }

    /**
     * Applies a strikethrough and the gray color #848689 over the whole string; an empty input
     * gives spans of zero length.
     */
    private CharSequence getSpanCharSeq(String input) {
        SpannableString sp = new SpannableString(input);
        sp.setSpan(new StrikethroughSpan(), 0, input.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(ProductDetailUtils.parseColor("#848689")), 0, input.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
