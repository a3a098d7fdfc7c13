/*
 * Shows a recommender name and description framed by left and right quote images. The text comes
 * from the sku's jxInfo, not from floor.mData. The floor is hidden when the floor, its sku data or
 * jxInfo is null, or when both strings are empty. getImageSpan lays out the text, swaps two
 * placeholder characters for the quote bitmaps, and bolds and darkens the name.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessJxInfoEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.VerticalImageSpan;

public class BusinessJxRecommendInfoFloor extends PDBaseFloor {
    /**
     * Receives the built SpannableString and is cleared in onDestroyView.
     */
    private TextView tvRecInfoText;//推荐文本

    public BusinessJxRecommendInfoFloor(Context context, PDFloorData floorData, String parent, ViewGroup parentView) {
        super(context, floorData, parent, parentView);
    }

    @Override
    public void showData(FloorTemplate floor) {
        if(floor != null){

            WareBusinessJxInfoEntity jxInfo;
            if(floor.mSkuBaseData != null){

                jxInfo = floor.mSkuBaseData.jxInfo;

                if(jxInfo != null){
                    boolean isShow = true;

                    // One non-empty string is enough to show the floor. The missing one becomes ""
                    // below, so the layout spacing is unchanged.
                    if(TextUtils.isEmpty(jxInfo.jxRecEr) && TextUtils.isEmpty(jxInfo.jxRecErDesc)){
                        hideFloor();
                        isShow = false;
                    }

                    if(isShow){
                        // Both bitmaps are decoded again on each showData call. If BitmapFactory
                        // returns null, getImageSpan leaves out that quote and its padding.
                        Bitmap leftQuote = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lib_pd_jx_icon_quote_left);
                        Bitmap rightQuote = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lib_pd_jx_icon_quote_right);

                        String jxRecEr = "";
                        String jxRecErDesc = "";
                        if(!TextUtils.isEmpty(jxInfo.jxRecEr)){
                            jxRecEr = jxInfo.jxRecEr;
                        }
                        if(!TextUtils.isEmpty(jxInfo.jxRecErDesc)){
                            jxRecErDesc = jxInfo.jxRecErDesc;
                        }

                        tvRecInfoText.setText(getImageSpan(leftQuote,rightQuote,jxRecEr,jxRecErDesc));
                    }
                }else{
                    hideFloor();
                }

            }else{
                hideFloor();
            }
        }else{
            hideFloor();
        }
    }

    /**
     * The text is six spaces, name, one space, description, two spaces and one more space. The
     * left quote replaces index 4, the name starts at leftSize 6 (0 without the left quote and its
     * spaces), and the right quote replaces the last character. For example, name "AB" and
     * description "CD" give 14 characters: left quote [4,5), name [6,8), right quote [13,14).
     */
    private SpannableString getImageSpan(Bitmap leftQuote, Bitmap rightQuote,String jxRecEr, String jxRecErDesc){

            StringBuilder stringBuilder = new StringBuilder(jxRecEr + " " + jxRecErDesc + "  ");
            // Offset at which the name starts: 6 when the six leading spaces are inserted, and 0
            // otherwise.
            int leftSize = leftQuote != null ? 6 : 0;
            if(leftQuote != null){
                stringBuilder.insert(0,"      ");
            }
            if(rightQuote != null){
                stringBuilder.append(" ");
            }

            SpannableString ss = new SpannableString(stringBuilder.toString());

            if(leftQuote != null){
                VerticalImageSpan imgSpan = new VerticalImageSpan(
                        mContext, leftQuote);
                Resources r = mContext.getResources();
                // The image span gets a negative margin taken from the dimen resource.
                imgSpan.setMargin(-(int)r.getDimension(R.dimen.pd_floor_jx_recommendinfo_quote_margin));
                // With leftSize 6 this covers [4,5), the fifth of the six leading spaces.
                ss.setSpan(imgSpan, leftSize-2, leftSize-1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if(rightQuote != null){
                ImageSpan imgSpan = new ImageSpan(
                        mContext, rightQuote,ImageSpan.ALIGN_BOTTOM);
                // The right quote sits on the single space appended above, which is always the
                // last character.
                ss.setSpan(imgSpan, ss.length()-1, ss.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // The colour and bold spans cover only the name. For example, "AB" with the left quote
            // gets both spans over [6,8).
            if(!TextUtils.isEmpty(jxRecEr)){
                ss.setSpan(
                        new ForegroundColorSpan(ProductDetailUtils.parseColor("#333333")),
                        leftSize, jxRecEr.length() + leftSize,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), leftSize,
                        jxRecEr.length() + leftSize, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            return ss;
    }

    @Override
    protected void onDestroyView() {
        tvRecInfoText = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_recommend_info;
    }

    @Override
    protected void initView() {
        tvRecInfoText = (TextView) findViewById(R.id.lib_pd_jx_recommend_text);
    }
}
