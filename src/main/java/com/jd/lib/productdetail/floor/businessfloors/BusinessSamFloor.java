/*
 * Shows a floor with two Sam membership actions: buying a membership and binding a card. showData
 * stores the membership entity and sends an exposure event with the sku id. initView wires both
 * text views to onClick, which either opens the card's product page or runs a card task behind
 * login. Each tap is reported when sku info is present.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessSamEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;

/**
 * 介绍：
 * Sam
 */
public class BusinessSamFloor extends PDBaseFloor implements View.OnClickListener {
    // 购买Sam会员
    public TextView mSamMember;
    // 绑定Sam会员卡
    public TextView mSamTieCard;

    WareBusinessSamEntity mSamEntity;

    private WareBasicInfo mBasicInfo;

    public BusinessSamFloor(Context context, PDFloorData data, String name, ViewGroup lin) {
        super(context, data, name, lin);
    }


    @Override
    public void showData(FloorTemplate data) {
        // Other payloads leave the floor and its stored entity unchanged.
        if (data != null && data.mData instanceof WareBusinessSamEntity) {//判断对象类型
            WareBusinessSamEntity struct = (WareBusinessSamEntity) data.mData;

            WareBusinessData mSkuBaseData = data.mSkuBaseData;
            if(mSkuBaseData != null) {
                // Kept for the sku id that every exposure and click report uses; a null wareInfo
                // only skips reporting.
                mBasicInfo = mSkuBaseData.wareInfo;
                if (mBasicInfo != null){
                    ProductDetailUtils.sendExposureData("Productdetail_BuySamMShipCardExpo",mBasicInfo.skuId,null,null,null);
                }
            }

            bindData2View(struct);
        }
    }

    @Override
    protected void onDestroyView() {
        mSamMember = null;
        mSamTieCard = null;
    }

    @Override
    protected void onCreatedView() {
        // The A/B flag picks one of two layouts; both must contain the ids initView looks up.
        if (mProduct!= null && mProduct.isABTest800())
            mLayoutId = R.layout.lib_pd_sam_b;
        else
            mLayoutId = R.layout.lib_pd_sam;
    }

    @Override
    protected void initView() {
        mSamMember = (TextView) findViewById(R.id.detail_sam_buy_member);
        mSamMember.setOnClickListener(this);
        mSamTieCard = (TextView) findViewById(R.id.detail_sam_tieoncard);
        // Fixed resource text, set once and not taken from the entity.
        mSamTieCard.setText(getTieCardText());
        mSamTieCard.setOnClickListener(this);
    }

    public void bindData2View(WareBusinessSamEntity data) {
        this.mSamEntity = data;
    }

    private Spannable getTieCardText() {
        String desc = mContext.getString(R.string.lib_pd_sam_tiecard);
        Spannable span = new SpannableString(desc);
        // Colours only the last three characters of the string, so the resource must be at least
        // three characters long.
        span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pd_sam_font_color)), desc.length() - 3, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.detail_sam_buy_member) { // 购买Sam会员
            if (mSamEntity != null && !TextUtils.isEmpty(mSamEntity.cardId)) {
                try {
                    // cardId is used as a sku id. A non-numeric id throws NumberFormatException,
                    // which is caught below, so no page opens, but the click is still reported.
                    ProductDetailNavigator.startFromSkuId(mContext, Long.valueOf(Long.parseLong(mSamEntity.cardId)), null, null);
                } catch (NumberFormatException e) {
                    // A card id that is not a number opens no page.
                }
            }
            if (mBasicInfo != null){
                ProductDetailUtils.sendClickData("Productdetail_BuySamMShipCard",mBasicInfo.skuId);
            }
        } else if (id == R.id.detail_sam_tieoncard) {
            // The card task runs through the login helper, and only when the context is a
            // BaseActivity and an entity has been bound.
            if (mContext instanceof BaseActivity && mSamEntity != null) {
                LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) (mContext), new SamCardUrlTask(BusinessSamFloor.this));
            }
            if (mBasicInfo != null){
                ProductDetailUtils.sendClickData("Productdetail_BindSamMShipCard",mBasicInfo.skuId);
            }
        }
    }
}
