/*
 * Shows a product's advertising text in a foldable text view, optionally marks one keyword span
 * that links to a URL, and sends an exposure event. showData checks that the template carries an
 * ad-word entity, caches tracking info from the SKU base data, then calls getDetailAd to fill the
 * view. initView must have run before showData, because getDetailAd writes to mDetailAd, which
 * onDestroyView sets to null.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessAdWordEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.PdSpannableFoldTextView;

public class BusinessAdWordFloorB extends PDBaseFloor {

    /**
     * Found in initView and cleared in onDestroyView; getDetailAd needs it to be non-null.
     */
    public PdSpannableFoldTextView mDetailAd;
    /**
     * Taken from the latest SKU base data; if a template has no base data, the value from an
     * earlier call is kept.
     */
    private PDMtaEntity mMtaEntity;

    public BusinessAdWordFloorB(Context context, PDFloorData floorData, String key, ViewGroup parent) {
        super(context, floorData, key, parent);
    }


    @Override
    public void showData(FloorTemplate data) {

        // Any other payload leaves the view showing whatever it showed before.
        if (data == null || !(data.mData instanceof WareBusinessAdWordEntity)) {
            return;
        }
        WareBusinessAdWordEntity adWordEntity = (WareBusinessAdWordEntity) data.mData;
        WareBusinessData skuBaseData = data.mSkuBaseData;
        if (skuBaseData != null) {
            mMtaEntity = skuBaseData.mtaInfo;
        }
        getDetailAd(adWordEntity);
    }

    @Override
    protected void onDestroyView() {
        mDetailAd = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_info_ad_b;
    }

    @Override
    protected void initView() {
        mDetailAd = (PdSpannableFoldTextView) findViewById(R.id.detail_desc_ad);
    }

    private void getDetailAd(WareBusinessAdWordEntity data) {
        // A folded entity starts collapsed: hasFold true passes false to setExpand.
        mDetailAd.setExpand(!data.hasFold);
        String content = data.adword;
        String adLinkContent = data.adLinkContent;//关键词
        String adLink = data.adLink;
        if (!TextUtils.isEmpty(adLinkContent) && !TextUtils.isEmpty(adLink)) {
            // When newALContent is set, the keyword is appended after a space, so the indexOf
            // below finds it. For example, "Great phone" plus "Deals" gives "Great phone Deals"
            // with the span at 12 to 17. Otherwise the keyword must already appear in the ad text;
            // if it doesn't, no span is set but the text is still shown.
            if (data.newALContent) {
                content = content + " " + adLinkContent;
            }
            int i = content.indexOf(adLinkContent);
            int end;
            if (i != -1) {
                end = i + adLinkContent.length();
                mDetailAd.setData(adLinkContent, adLink, mProduct.getSearchParam(), i, end, data.newALContent, data.color);
            }
            mDetailAd.setContent(content);
        } else {
            mDetailAd.setContent(content);
        }
        if (mMtaEntity != null) {
            StringBuilder param1 = new StringBuilder();
            // Exposure parameter in the form "<link>_<fold>": the first part is "1" when a link
            // exists, and the second is "1" when the text is not folded. For example, a linked,
            // folded ad gives "1_0".
            param1.append(TextUtils.isEmpty(adLink) ? "0" : "1").append("_").append(data.hasFold ? "0" : "1");
            ProductDetailUtils.sendShopExposure("Productdetail_AdWordExpo", mMtaEntity.skuId, param1.toString(), mMtaEntity.shopId, mMtaEntity.skuTag);
            // Same skuId, shopId and skuTag as the exposure, passed to the view for its own
            // reporting.
            mDetailAd.setMdData("com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.shopId, mMtaEntity.skuTag);
        }
        // The resource grey is passed to parseColor as the fallback for the server-supplied
        // textColor.
        int color = ProductDetailUtils.parseColor(data.textColor, getString(R.color.pd_black_8C8C8C));
        mDetailAd.setTextColor(color);
    }

    /**
     * Resolves a resource string, here the color string used as the fallback text color.
     */
    private String getString(int resId) {
        return mContext.getResources().getString(resId);
    }
}
