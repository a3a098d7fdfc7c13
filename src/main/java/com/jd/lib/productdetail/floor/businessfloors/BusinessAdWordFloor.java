/*
 * Renders the ad-text floor on the product detail page. showData takes the ad entity from the
 * floor template and keeps the tracking info from the base SKU data. getDetailAd then fills one
 * TextView, turning the first match of the link text into a clickable, coloured span when both the
 * link text and the link URL are present. It then applies the overall text colour and sends an
 * exposure event. getDetailAd dereferences mDetailAd, so initView must have run before showData;
 * onDestroyView drops that reference.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessAdWordEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.ClickUrlSpan;

/**
 * 广告文案
 */
public class BusinessAdWordFloor extends PDBaseFloor {
    public BusinessAdWordFloor(Context context, PDFloorData pdFloorData, String bid, ViewGroup viewGroup) {
        super(context, pdFloorData, bid, viewGroup);
    }

    public TextView mDetailAd;

    @Override
    public void showData(FloorTemplate data) {
        // A null template or a payload of any other type renders nothing and sends no tracking.
        if (data != null && data.mData instanceof WareBusinessAdWordEntity) {
            WareBusinessAdWordEntity adWordEntity = (WareBusinessAdWordEntity) data.mData;
            WareBusinessData wareBusinessData = data.mSkuBaseData;
            // When the base data is absent, mMtaEntity keeps whatever an earlier showData stored.
            if (wareBusinessData != null) {
                mMtaEntity = wareBusinessData.mtaInfo;
            }
            getDetailAd(adWordEntity);
        }
    }

    protected void onDestroyView() {
        mDetailAd = null;
    }

    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_info_ad;
    }

    protected void initView() {
        mDetailAd = (TextView) findViewById(R.id.detail_desc_ad);
    }


    private void getDetailAd(WareBusinessAdWordEntity adEntity) {
        String adWord = adEntity.adword;
        String adLinkText = adEntity.adLinkContent;
        String adLinkUrl = adEntity.adLink;
        // If either link part is empty, the whole ad text is shown plain with no span.
        if (TextUtils.isEmpty(adLinkText) || TextUtils.isEmpty(adLinkUrl)) {
            mDetailAd.setText(adWord);
        } else {
            // Only the first match becomes a link. For example, adWord "Buy now, see details" with
            // adLinkText "see details" gives index 9 and end 20.
            int index = adWord.indexOf(adLinkText);
            if (index != -1) {
                int end = index + adLinkText.length();
                ClickUrlSpan urlSpan = null;
                SpannableString sp = null;
                sp = new SpannableString(adWord);
                urlSpan = new ClickUrlSpan(mContext, adLinkUrl);
                urlSpan.setEvents("Productdetail_AdWord", mProduct.getSearchParam());
                // The click span covers the half-open range [index, end), which is exactly the
                // link text.
                sp.setSpan(urlSpan, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                String defaultColor = getString(R.color.pd_red);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ProductDetailUtils.parseColor(adEntity.color, defaultColor));
                // pd_red is passed to parseColor as the default for the entity colour.
                // EXCLUSIVE_INCLUSIVE lets text inserted right after the link also take the
                // colour.
                sp.setSpan(colorSpan, index, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                // Without LinkMovementMethod the TextView would not pass taps to the ClickUrlSpan.
                mDetailAd.setMovementMethod(LinkMovementMethod.getInstance());
                mDetailAd.setText(sp);
            } else {
                mDetailAd.setText(adWord);
            }
        }

        // This runs on every path. The span's own colour still wins inside the link range.
        String defaultColor = getString(R.color.pd_color_2e2d2d);
        mDetailAd.setTextColor(ProductDetailUtils.parseColor(adEntity.textColor, defaultColor));

        // The exposure flag is "1" whenever a link URL exists, even if the link text was not found
        // in the ad text.
        if (mMtaEntity != null) {
            ProductDetailUtils.sendMta("Productdetail_AdWordExpo",
                    mMtaEntity.skuId,
                    TextUtils.isEmpty(adLinkUrl) ? "0" : "1",
                    mMtaEntity.shopId,
                    mMtaEntity.skuTag);
        }
    }

    /**
     * Tracking info from the base data, read when the exposure event is sent.
     */
    private PDMtaEntity mMtaEntity;


    private String getString(int resId) {
        return mContext.getResources().getString(resId);
    }


}
