/*
 * Shows a membership card row with an icon, a tip and two actions, buy card and bind card, built
 * from a WareBusinessWatsonInfo held in the template data. showData stores that object in
 * mPdWatsonInfo or hides the floor. setFloorData then fills the views, using bundled strings
 * wherever a server text is empty. onClick reads the same mPdWatsonInfo for its target URLs, so
 * clicks use the value stored by the latest showData. onCreatedView picks the layout variant from
 * the product's AB flag.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWatsonInfo;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.helper.PDHelper;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 会员卡楼层
 */
public class BusinessWatsonVipCardFloor extends PDBaseFloor implements View.OnClickListener {
    private TextView mTvBuyCard;
    private SimpleDraweeView mIvIcon;
    private TextView mTvVipTip;
    private TextView mTvBindCard;

    private WareBusinessWatsonInfo mPdWatsonInfo;


    public BusinessWatsonVipCardFloor(Context context, PDFloorData pdFloorData, String floorId, ViewGroup parent) {
        super(context, pdFloorData, floorId, parent);
    }

    @Override
    public void showData(FloorTemplate mFloorTemplate) {

        // Cleared first so that a template without matching data never leaves an earlier value in
        // place for onClick.
        mPdWatsonInfo = null;
        if (mFloorTemplate != null) {

            // instanceof also rejects a null mData, so both that case and a null template fall
            // through to hideFloor.
            if (mFloorTemplate.mData instanceof WareBusinessWatsonInfo) {
                mPdWatsonInfo = (WareBusinessWatsonInfo) mFloorTemplate.mData;
            }

        }

        if (mPdWatsonInfo == null) {
            hideFloor();
        } else {
            setFloorData();

        }


    }

    /**
     * 设置数据
     */
    private void setFloorData() {
        // The same local icon is set for loading, for failure and for an empty URL.
        JDDisplayImageOptions jdDisplayImageOptions = new JDDisplayImageOptions().showImageForEmptyUri(R.drawable.lib_pd_floor_watson_icon)
                .showImageOnFail(R.drawable.lib_pd_floor_watson_icon)
                .showImageOnLoading(R.drawable.lib_pd_floor_watson_icon);

        JDImageUtils.displayImage(mPdWatsonInfo.watsonsIcon, mIvIcon, jdDisplayImageOptions);

        // Each of the three texts follows the same rule: the server copy when it is non-empty,
        // otherwise a bundled default string.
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

    @Override
    protected void onDestroyView() {
        mTvBuyCard = null;
        mIvIcon = null;
        mTvVipTip = null;
        mTvBindCard = null;
    }

    @Override
    protected void onCreatedView() {
        // The B layout is used for AB group 800. A null product falls back to the default layout.
        if (mProduct != null && mProduct.isABTest800()) {
            mLayoutId = R.layout.lib_pd_floor_watson_vip_card_b;
        } else {
            mLayoutId = R.layout.lib_pd_floor_watson_vip_card;
        }
    }

    @Override
    protected void initView() {
        mTvBuyCard = (TextView) findViewById(R.id.lib_pd_floor_watson_buy_card);
        mIvIcon = (SimpleDraweeView) findViewById(R.id.lib_pd_floor_watson_icon);
        mTvVipTip = (TextView) findViewById(R.id.lib_pd_floor_watson_vip_tip);
        mTvBindCard = (TextView) findViewById(R.id.lib_pd_floor_watson_bind_card);

        // Only the buy and bind texts are clickable. Both route to onClick, which tells them apart
        // by view id.
        mTvBuyCard.setOnClickListener(this);
        mTvBindCard.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lib_pd_floor_watson_buy_card) {
            // Each action first reports a click event tagged with the SKU, its tag and the shop
            // id, then opens its URL. Buy goes through JumpUtils and bind goes through
            // AppJumpHelper.
            PDHelper.onClick("Productdetail_BuyWatsonsCard", null,
                    "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
            JumpUtils.jumpToUrl(mContext, null, mPdWatsonInfo.buyCardUrl);
        } else if (v.getId() == R.id.lib_pd_floor_watson_bind_card) {
            PDHelper.onClick("Productdetail_BindWatsonsCard", null,
                    "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
            AppJumpHelper.jumpToUrl(mContext, mPdWatsonInfo.bindCardUrl);
        }
    }
}
