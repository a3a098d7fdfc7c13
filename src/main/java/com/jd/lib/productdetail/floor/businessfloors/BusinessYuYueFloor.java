/*
 * Shows the yuyue info floor: a status label over a configured background, a tip line, an optional
 * people count and buy time, and a three-step progress row whose enabled states follow yuyueType.
 * showData reads yuyueInfo and tracking info from the template and calls showYuyueData only when
 * yuyueInfo exists, passing whether a miaosha or flash sale is active. Tapping the tip opens a
 * layer with the rule text and, when tracking info is present, reports the click.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.PriceFormatter;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareYuYueInfo;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;

public class BusinessYuYueFloor extends PDBaseFloor implements View.OnClickListener {

    /**
     * Flash-sale state value that counts as active, alongside the miaosha flag.
     */
    private static final int STATE_2 = 2;
    private TextView mYuyueStateLable;
    private TextView mYuyueTips;
    private TextView mYuyueNum;
    private TextView mYuyueStep1;
    private TextView mYuyueStep2;
    private TextView mYuyueStep3;
    private TextView mLinkLine1;
    private TextView mLinkLine2;
    private WareYuYueInfo mYuyueInfo;
    /**
     * Holds the flag passed to showYuyueData; it gates only the people count.
     */
    private boolean showTimer;
    private PDMtaEntity mMtaEntity;
    private TextView mYuyueTime;

    public BusinessYuYueFloor(Context context, PDFloorData floorData, String floorId, ViewGroup viewGroup) {
        super(context, floorData, floorId, viewGroup);
    }

    @Override
    public void showData(FloorTemplate mTemplate) {
        if (mTemplate != null && mTemplate.mSkuBaseData != null) {
            mYuyueInfo = mTemplate.mSkuBaseData.yuyueInfo;
            mMtaEntity = mTemplate.mSkuBaseData.mtaInfo;

            // True when miaoshaInfo reports miaosha or flashInfo.state equals 2; a missing info
            // object counts as false for its side.
            boolean isflashOrmiaosha = (mTemplate.mSkuBaseData.miaoshaInfo != null && mTemplate.mSkuBaseData.miaoshaInfo.miaosha)
                    || (mTemplate.mSkuBaseData.flashInfo != null && mTemplate.mSkuBaseData.flashInfo.state == STATE_2);

            if (mYuyueInfo != null) {
                showYuyueData(isflashOrmiaosha);
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onDestroyView() {
        mYuyueStateLable = null;
        mYuyueTips = null;
        mYuyueNum = null;
        mYuyueStep1 = null;
        mYuyueStep2 = null;
        mYuyueStep3 = null;
        mLinkLine1 = null;
        mLinkLine2 = null;
        mYuyueTime = null;
    }

    @Override
    protected void onCreatedView() {
        // isABTest800 chooses the v8 layout; both layouts must contain every id looked up in
        // initView.
        if (mProduct.isABTest800()) {
            mLayoutId = R.layout.lib_pd_yuyue_info_new_v8;
        } else {
            mLayoutId = R.layout.lib_pd_yuyue_info_new;
        }
    }

    @Override
    protected void initView() {
        mYuyueStateLable = (TextView) findViewById(R.id.lib_pd_yuyueinfo_status);
        mYuyueTips = (TextView) findViewById(R.id.lib_pd_yuyueinfo_status_tips);
        // Only the tip text is clickable, and onClick ignores which view was passed.
        mYuyueTips.setOnClickListener(this);
        mYuyueNum = (TextView) findViewById(R.id.lib_pd_yuyueinfo_number);
        mYuyueStep1 = (TextView) findViewById(R.id.lib_pd_yuyueinfo_step1);
        mYuyueStep2 = (TextView) findViewById(R.id.lib_pd_yuyueinfo_step2);
        mYuyueStep3 = (TextView) findViewById(R.id.lib_pd_yuyueinfo_step3);
        mLinkLine1 = (TextView) findViewById(R.id.lib_pd_yuyueinfo_line1);
        mLinkLine2 = (TextView) findViewById(R.id.lib_pd_yuyueinfo_line2);
        mYuyueTime = (TextView) findViewById(R.id.lib_pd_yuyueinfo_time);
    }

    public void showYuyueData(boolean isflashOrmiaosha) {
        showTimer = isflashOrmiaosha;
        mYuyueNum.setVisibility(View.GONE);
        // Shows the raw count, e.g. 1200 stays 1200, unlike the banner floor's formatted count; it
        // appears only with an active flash or miaosha sale and a positive count.
        if (showTimer && mYuyueInfo.yuyueNum > 0) {
            mYuyueNum.setVisibility(View.VISIBLE);
            mYuyueNum.setText(mContext.getString(R.string.pd_yuyue_num, String.valueOf(mYuyueInfo.yuyueNum)));
        }
        // The background comes from icon config key tab_var_071 on every call.
        ViewCompat.setBackground(mYuyueStateLable, UnIconConfigHelper.getDrawable("tab_var_071"));
        if (!TextUtils.isEmpty(mYuyueInfo.yuyueState)) {
            mYuyueStateLable.setText(mYuyueInfo.yuyueState);
        } else {
            mYuyueStateLable.setText(mContext.getResources().getString(R.string.lib_pd_yuyue));
        }
        mYuyueTips.setText(!TextUtils.isEmpty(mYuyueInfo.yuyueText) ? mYuyueInfo.yuyueText : mContext.getString(R.string.pd_yuyue_tip));

        if (!TextUtils.isEmpty(mYuyueInfo.buyTime)) {
            mYuyueTime.setVisibility(View.VISIBLE);
            mYuyueTime.setText(mYuyueInfo.buyTime);
        } else {
            mYuyueTime.setVisibility(View.GONE);
        }

        getYuyueStep();
    }

    private void getYuyueStep() {
        // Everything is disabled first, so a type change on a re-render does not leave earlier
        // steps enabled; the cases below then enable steps cumulatively.
        mYuyueStep1.setEnabled(false);
        mYuyueStep2.setEnabled(false);
        mYuyueStep3.setEnabled(false);
        mLinkLine1.setEnabled(false);
        mLinkLine2.setEnabled(false);
        mYuyueTime.setEnabled(false);
        int stepCnt = PriceFormatter.parseIntSafe(mYuyueInfo.yuyueType);

        // Type 2 enables step 1; type 3 adds the first link line; type 4 adds step 2 and the buy
        // time. Other values, including unparsable ones, leave all disabled, and no case enables
        // step 3 or the second line.
        switch (stepCnt) {
            case 2:
                mYuyueStep1.setEnabled(true);
                break;
            case 3:
                mYuyueStep1.setEnabled(true);
                mLinkLine1.setEnabled(true);
                break;
            case 4:
                mYuyueStep1.setEnabled(true);
                mLinkLine1.setEnabled(true);
                mYuyueStep2.setEnabled(true);
                mYuyueTime.setEnabled(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Acts only when the rule text is non-empty; the layer opens even when tracking info is
        // missing.
        if (mYuyueInfo != null && (mYuyueInfo.yuyueRuleText != null && !mYuyueInfo.yuyueRuleText.isEmpty())) {
            if (mMtaEntity != null) {
                ProductDetailUtils.onClick("Productdetail_ReservePresaleInfo", "0", "com.jd.lib.productdetail.ProductDetailActivity",
                        mMtaEntity.skuId, mMtaEntity.skuTag, null);
            }
            showServiceLayer(mContext.getResources().getString(R.string.pd_yuyue_rule), mYuyueInfo.yuyueRuleText);
        }
    }
}
