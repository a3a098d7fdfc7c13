/*
 * Shows an installment floor built from the installmentInfo, installmentTip and mtaInfo of the
 * template's WareBusinessData. showData fills the titles, down-payment price and descriptions,
 * sets the background, and attaches an InstallmentClickListener to the stage text. showTipListData
 * builds a ListView of tip rows at most once per data load and posts it with the tip title as an
 * "action_event_layer_installment" event. Because showData clears the cached list, new tip data
 * always gets a fresh list view.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.installment.PDInstallmentInfoEntity;
import com.jd.lib.productdetail.core.entitys.installment.PDInstallmentTipEntity;
import com.jd.lib.productdetail.core.entitys.installment.PDInstallmentTipListEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

import java.util.ArrayList;

/**
 * 白条分期数据
 */
public class BusinessInstallmentFloorB extends PDBaseFloor {
    private static final String POINT = ".";
    private static final String QI = "期";
    private static final String IS_DOWN_PAY_EFFECT = "1";
    private TextView tvTitle1;
    private TextView tvTitle3;
    private TextView tvPrice1;
    private TextView tvDesc1;
    private TextView tvDesc3;
    private PDInstallmentInfoEntity mInstallmentEntity;
    private PDInstallmentTipEntity mTipEntity;
    PDMtaEntity mMtaEntity;
    /**
     * Cached tip list; null means the next showTipListData call builds a new one.
     */
    private ListView tipListView;

    public BusinessInstallmentFloorB(Context context, PDFloorData floorResponseEntity, String type, ViewGroup view) {
        super(context, floorResponseEntity, type, view);
    }

    @Override
    public void showData(FloorTemplate template) {
        // If the template or its base data is null, the fields keep their previous values, so the
        // floor redraws the old entity instead of hiding.
        if (template != null) {
            WareBusinessData skuBaseData = template.mSkuBaseData;
            if (skuBaseData != null) {
                mInstallmentEntity = skuBaseData.installmentInfo;
                mTipEntity = skuBaseData.installmentTip;
                // Cleared so the cached list, whose adapter holds the previous rows, is not shown
                // with the new tip data.
                tipListView = null;
                mMtaEntity = skuBaseData.mtaInfo;
            }
        }
        if (mInstallmentEntity != null) {
            tvTitle1.setText(mInstallmentEntity.monthlyPayTitle);
            tvTitle3.setText(mInstallmentEntity.flowTitle);
            // Placeholder shown when downPay is empty.
            String price = "暂无报价";
            if (!TextUtils.isEmpty(mInstallmentEntity.downPay)) {
                price = mInstallmentEntity.downPay;
            }
            // The font is changed before the price text is set.
            FontsUtil.changeTextFont(tvPrice1);
            tvPrice1.setText(price);
            tvDesc1.setText(mInstallmentEntity.planStages);
            tvDesc1.setVisibility(View.VISIBLE);
            tvDesc3.setText(mInstallmentEntity.stageTxt);
            // A new listener is attached on every showData call, replacing the earlier one.
            tvDesc3.setOnClickListener(new InstallmentClickListener(this));
            BaseTemplateEntity baseEntity = getBaseEntity();
            // The background is built only when both the root view and a base entity exist;
            // "#FAFAFA" is passed as the color argument.
            if (mRootView != null && baseEntity != null) {
                ViewCompat.setBackground(mRootView, ProductDetailUtils.createBackground(baseEntity, Color.parseColor("#FAFAFA")));
            }
        } else {
            // Hidden only when no installment entity has ever been received.
            hideFloor();
        }
    }

    /**
     * 显示分期说明框
     */
    final void showTipListData() {
        // Without a tip entity nothing is posted, so a tap has no effect.
        if (mTipEntity != null) {
            ArrayList<PDInstallmentTipListEntity> subList = mTipEntity.subList;
            // The list view is built on the first tap after new data; later taps reuse it with
            // its adapter.
            if (tipListView == null) {
                tipListView = showLayerService(subList);
            }
            // The array order is title first, then the list view; receivers of this event rely on
            // those positions.
            Object[] data = new Object[]{mTipEntity.title, tipListView};
            getEventBus().post(new ActionEvent("action_event_layer_installment", data));
        }
    }

    private ListView showLayerService(ArrayList<PDInstallmentTipListEntity> mTipListEntity) {
        // Assigns the field itself as well as returning it, so the assignment in showTipListData
        // stores the same object.
        tipListView = new ListView(mContext);
        tipListView.setBackgroundColor(ProductDetailUtils.parseColor("#ffffff"));
        tipListView.setCacheColorHint(ProductDetailUtils.parseColor("#00000000"));
        tipListView.setDividerHeight(1);
        tipListView.setSelector(com.weltetia.common.R.color.transparent);
        tipListView.setVerticalScrollBarEnabled(false);
        // Only the left edge is padded, by 10dp.
        tipListView.setPadding(ProductDetailUtils.dipToPx(10.0F), 0, 0, 0);
        tipListView.setFooterDividersEnabled(false);
        // A null or empty sub-list still produces a styled list view, just with no adapter, and it
        // is posted all the same.
        if (mTipListEntity != null && !mTipListEntity.isEmpty()) {
            tipListView.setAdapter(new InstallmentTipAdapter(this, mTipListEntity));
        }
        return tipListView;
    }

    protected void onDestroyView() {
        tvTitle1 = null;
        tvTitle3 = null;
        tvPrice1 = null;
        tvDesc1 = null;
        tvDesc3 = null;
    }

    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_installment_b;
    }

    protected void initView() {
        tvTitle1 = (TextView) findViewById(R.id.lib_pd_installment_text1);
        tvTitle3 = (TextView) findViewById(R.id.lib_pd_installment_text3);
        tvPrice1 = (TextView) findViewById(R.id.lib_pd_installment_price1);
        tvDesc1 = (TextView) findViewById(R.id.lib_pd_installment_desc1);
        tvDesc3 = (TextView) findViewById(R.id.lib_pd_installment_desc3);
    }


    /**
     * 分期说明列表项的视图缓存
     */
    static final class ViewHolder {
        TextView label;
        TextView value;
    }
}
