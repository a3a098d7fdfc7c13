/*
 * Shows the price floor. When a Plus price exists, it shows the JD price row and the Plus price
 * with its member icon. Otherwise it reuses the Plus row to show the JD price alone. The
 * good-score label is filled in later through onEvent with EVENT_SHOW_GOOD_SCORE. strScore keeps
 * that value, so showData hides the label until a score has arrived. Tapping the Plus layout runs
 * JxPlusPriceRunnable through the login helper.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessJingPriceEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePlusInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePriceInfo;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

public class BusinessJxPriceFloor extends PDBaseFloor implements View.OnClickListener {
    /**
     * Returned by getActionName.
     */
    public static final String ACTION = "BusinessJxPriceFloor";
    private TextView tvJdName;
    private TextView tvJdPrice;
    private TextView tvPlusName;
    private TextView tvPlusPrice;
    private LinearLayout layoutPlus;
    private TextView tvGoodScore;//好评率
    private LinearLayout mJdPriceLayout;
    public WarePlusInfo plusInfo;
    private WareBusinessJingPriceEntity priceEntity;
    /**
     * The last score received through onEvent. It is null until an event arrives.
     */
    private String strScore;
    private WarePriceInfo mPriceInfo;
    private SimpleDraweeView mPLusMemberIcon;
    PDMtaEntity mMtaEntity;
    public BusinessJxPriceFloor(Context context, PDFloorData floorData, String parent, ViewGroup parentView) {
        super(context, floorData, parent, parentView);
    }

    @Override
    public void showData(FloorTemplate floor) {
        // bindData2View reads the sku-level plusInfo and mPriceInfo set just below.
        if(floor != null && floor.mData != null && floor.mData instanceof WareBusinessJingPriceEntity){
            if (floor.mSkuBaseData != null) {
                mMtaEntity = floor.mSkuBaseData.mtaInfo;
                plusInfo = floor.mSkuBaseData.plusInfo;
                mPriceInfo = floor.mSkuBaseData.priceInfo;
            }
            priceEntity = (WareBusinessJingPriceEntity) floor.mData;
            bindData2View();
        }
        // This runs even when the data check above fails, so the label stays hidden until a
        // non-empty score has been delivered.
        if (TextUtils.isEmpty(strScore)) {
            tvGoodScore.setVisibility(View.GONE);
        }
    }

    /**
     * 设置数据
     * Plus价存在时同时展示京东价和Plus价，否则只展示京东价
     */
    private void bindData2View(){
        // A Plus price is present: the JD name and price go in the upper row, and the Plus price
        // and icon in the lower row.
        if(plusInfo != null && !TextUtils.isEmpty(plusInfo.plusPrice)){
            mJdPriceLayout.setVisibility(View.VISIBLE);
            tvJdName.setText(mContext.getString(R.string.lib_pd_price_name_jd));
            // When price info is missing, the JD price text is not updated and keeps any earlier
            // value.
            if (mPriceInfo != null) {
                tvJdPrice.setText(mContext.getString(R.string.lib_pd_jx_price_lable, mPriceInfo.getJdPrice()));
            }
            tvPlusPrice.setText(mContext.getString(R.string.lib_pd_jx_price_lable,plusInfo.plusPrice));
            tvPlusName.setText(mContext.getString(R.string.lib_pd_price_name_plus));
            mPLusMemberIcon.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(plusInfo.plusIcon), mPLusMemberIcon);
        }else{
            // Without a Plus price, the upper row and icon are hidden and the lower row is
            // relabelled with the JD name and JD price.
            mJdPriceLayout.setVisibility(View.GONE);
            mPLusMemberIcon.setVisibility(View.GONE);
            if (mPriceInfo != null) {
                tvPlusPrice.setText(mContext.getString(R.string.lib_pd_jx_price_lable,mPriceInfo.getJdPrice()));
            }
            tvPlusName.setText(mContext.getString(R.string.lib_pd_price_name_jd));

        }
    }

    public static final String EVENT_SHOW_GOOD_SCORE = "EVENT_SHOW_GOOD_SCORE";

    @Override
    public void onEvent(String action, Object obj) {
        if (EVENT_SHOW_GOOD_SCORE.equals(action)) {
            Bundle bundle = null;
            // A payload that is not a Bundle is ignored and the label keeps its current state.
            if (obj != null && obj instanceof Bundle) {
                bundle = (Bundle) obj;
            }
            if (bundle != null) {
                // The score is read under "key". A missing or empty value hides the label, and any
                // other value is formatted into the pd_good_score string.
                strScore = bundle.getString("key");
                if (TextUtils.isEmpty(strScore)) {
                    tvGoodScore.setVisibility(View.GONE);
                } else {
                    tvGoodScore.setText(mContext.getString(R.string.pd_good_score, strScore));
                    tvGoodScore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public String getActionName() {
        return ACTION;
    }

    @Override
    protected void onDestroyView() {
        tvJdName = null;
        tvJdPrice = null;
        tvPlusName = null;
        tvPlusPrice = null;
        tvGoodScore = null;
        layoutPlus = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_price;
    }

    @Override
    protected void initView() {
        tvJdName = (TextView) findViewById(R.id.lib_pd_jx_jdprice_name);
        tvJdPrice = (TextView) findViewById(R.id.lib_pd_jx_jdprice);
        FontsUtil.changeTextFont(tvJdPrice, 4097);
        tvPlusName = (TextView) findViewById(R.id.lib_pd_jx_plusprice_name);
        tvPlusPrice = (TextView) findViewById(R.id.lib_pd_jx_plusprice);
        layoutPlus = (LinearLayout) findViewById(R.id.lib_pd_jx_plus_layout);
        // Only this layout gets the listener, and onClick checks for its id.
        layoutPlus.setOnClickListener(this);
        tvGoodScore = (TextView) findViewById(R.id.lib_pd_jx_good_scroe);
        mPLusMemberIcon = (SimpleDraweeView) findViewById(R.id.lib_pd_jx_plus_icon);
        mJdPriceLayout = (LinearLayout) findViewById(R.id.lib_pd_jx_jdprice_layout);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.lib_pd_jx_plus_layout == id) {
            //跳转plus会员
            if(plusInfo != null && !TextUtils.isEmpty(plusInfo.url) && mContext instanceof IMyActivity) {
                LoginUserHelper.getInstance().executeLoginRunnable((IMyActivity) mContext,
                        new JxPlusPriceRunnable(this));
            }
        }
    }
}
