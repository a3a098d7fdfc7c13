/*
 * Shows a product-detail floor with an icon and three labels (buy card, member tip, bind card),
 * filled from a PDWatsonInfo carried in the floor template, and opens a link when the buy or bind
 * label is tapped. onCreatedView names the layout, initView looks up the views and attaches click
 * listeners, and showData either hides the floor or fills the views through setFloorData, which
 * relies on the views found in initView. mPdWatsonInfo is shared state: showData replaces it on
 * every call and onClick reads its URLs.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.watsoncard.PDWatsonInfo;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDAppLinkOpener;
import com.jd.lib.productdetail.core.utils.PDJumpUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.helper.PDHelper;
import com.weltetia.common.utils.JDImageUtils;

public class PdWatsonVipCardFloor extends PDBaseFloor implements View.OnClickListener {
    private TextView mTvBuyCard;
    private SimpleDraweeView mIvIcon;
    private TextView mTvVipTip;
    private TextView mTvBindCard;
    /**
     * Data from the latest showData call; null when the template held no PDWatsonInfo, in which
     * case the floor is hidden.
     */
    private PDWatsonInfo mPdWatsonInfo;

    public PdWatsonVipCardFloor(Context context, PDFloorData data, String floorKey, ViewGroup parent) {
        super(context, data, floorKey, parent);
    }

    /**
     * Drops the view references; mPdWatsonInfo is left as it is.
     */
    protected void onDestroyView() {
        this.mTvBuyCard = null;
        this.mIvIcon = null;
        this.mTvVipTip = null;
        this.mTvBindCard = null;
    }

    /**
     * getDimension returns pixels as a float, and the cast truncates it, so for example 44.6
     * becomes 44.
     */
    protected int getFloorHeigt() {
        return (int) mContext.getResources().getDimension(R.dimen.pd_floor_height);
    }

    @Override
    public void showData(FloorTemplate template) {
        // Cleared first so data from an earlier template can never survive a template that fails
        // the type check.
        mPdWatsonInfo = null;
        // A null template and data of any other type are both treated as no data.
        if (template == null || !(template.mData instanceof PDWatsonInfo)) {
            mPdWatsonInfo = null;
        } else {
            mPdWatsonInfo = (PDWatsonInfo) template.mData;
        }

        if (mPdWatsonInfo == null) {
            hideFloor();
        } else {
            setFloorData();
        }
    }

    protected void onCreatedView() {
        this.mLayoutId = R.layout.lib_pd_floor_watson_vip_card;
    }

    private void setFloorData() {
        // The same local icon is used while loading, on failure and for an empty URL, so the icon
        // slot always shows an image.
        JDDisplayImageOptions options = new JDDisplayImageOptions()
                .showImageForEmptyUri(R.drawable.lib_pd_floor_watson_icon)
                .showImageOnFail(R.drawable.lib_pd_floor_watson_icon)
                .showImageOnLoading(R.drawable.lib_pd_floor_watson_icon);
        JDImageUtils.displayImage(mPdWatsonInfo.watsonsIcon, mIvIcon, options);
        // Each label falls back to its string resource when the server text is null or empty.
        if (!TextUtils.isEmpty(mPdWatsonInfo.buyCardCw)) {
            mTvBuyCard.setText(mPdWatsonInfo.buyCardCw);
        } else {
            mTvBuyCard.setText(mContext.getResources().getString(R.string.lib_pd_floor_watson_buy_card));
        }
        if (!TextUtils.isEmpty(mPdWatsonInfo.isMemberCw)) {
            mTvVipTip.setText(mPdWatsonInfo.isMemberCw);
        } else {
            mTvVipTip.setText(mContext.getResources().getString(R.string.lib_pd_floor_watson_vip_tip));
        }
        if (!TextUtils.isEmpty(mPdWatsonInfo.bindCardCw)) {
            mTvBindCard.setText(mPdWatsonInfo.bindCardCw);
        } else {
            mTvBindCard.setText(mContext.getResources().getString(R.string.lib_pd_floor_watson_bind_card));
        }
    }

    protected void initView() {
        this.mTvBuyCard = (TextView) this.findViewById(R.id.lib_pd_floor_watson_buy_card);
        this.mIvIcon = (SimpleDraweeView) this.findViewById(R.id.lib_pd_floor_watson_icon);
        this.mTvVipTip = (TextView) this.findViewById(R.id.lib_pd_floor_watson_vip_tip);
        this.mTvBindCard = (TextView) this.findViewById(R.id.lib_pd_floor_watson_bind_card);

        // Only the buy and bind labels get listeners; the icon and the member tip do not react to
        // taps.
        mTvBuyCard.setOnClickListener(this);
        mTvBindCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch logs a click event with the product's sku, tag and shop id before opening
        // its URL; buy goes through PDJumpUtils.openUrl, while bind goes through
        // PDAppLinkOpener.open.
        if (v.getId() == R.id.lib_pd_floor_watson_buy_card) {
            PDHelper.onClick("Productdetail_BuyWatsonsCard", null,
                    "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId,
                    mProduct.getSkuTag(), mProduct.getShopId());
            PDJumpUtils.openUrl(mContext, null, mPdWatsonInfo.buyCardUrl);
        } else if (v.getId() == R.id.lib_pd_floor_watson_bind_card) {
            PDHelper.onClick("Productdetail_BindWatsonsCard", null,
                    "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId,
                    mProduct.getSkuTag(), mProduct.getShopId());
            PDAppLinkOpener.open(mContext, mPdWatsonInfo.bindCardUrl);
        }
    }
}
