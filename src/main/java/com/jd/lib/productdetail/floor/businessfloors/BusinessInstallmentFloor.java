/*
 * Renders an installment-payment floor on the product detail page: three titles, a down payment
 * and a monthly payment, their descriptions, and a flow description with a help icon. initView
 * binds the eight text views from the layout chosen in onCreatedView, and showData fills them from
 * the installment info and tip data on the floor template. When the data flags the down payment as
 * effective, the prices get relative-size spans and their descriptions are shown; otherwise plain
 * fixed-size text is used and the descriptions are hidden. Tapping the flow description hands
 * control to a listener that holds this floor, and showTipListData posts the tip title and list
 * view on the event bus.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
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

import java.util.ArrayList;

/**
 * 商详分期楼层
 */
public class BusinessInstallmentFloor extends PDBaseFloor {

    /**
     * Value of isDownPayEffect that selects the span-styled layout; any other value, including
     * null, selects the plain layout.
     */
    private static final String IS_DOWN_PAY_EFFECT = "1";
    private static final String POINT = ".";
    private static final String QI = "期";

    /**
     * Last installment data seen; it is kept from an earlier call when a later showData gets no
     * template or no business data.
     */
    private PDInstallmentInfoEntity mInstallmentEntity;
    private PDInstallmentTipEntity mTipEntity;
    PDMtaEntity mMtaEntity;
    private TextView tvTitle1, tvTitle2, tvTitle3;
    private TextView tvPrice1, tvPrice2;
    private TextView tvDesc1, tvDesc2, tvDesc3;
    private ListView tipListView;

    public BusinessInstallmentFloor(Context mContext, PDFloorData floorData, String floorName, ViewGroup mParentView) {
        super(mContext, floorData, floorName, mParentView);
    }

    @Override
    public void showData(FloorTemplate floorTemp) {
        if (null != floorTemp) {
            WareBusinessData wareBusinessData = floorTemp.mSkuBaseData;
            if (null != wareBusinessData) {
                mInstallmentEntity = wareBusinessData.installmentInfo;
                mTipEntity = wareBusinessData.installmentTip;
                // Dropping the cached list makes showTipListData rebuild it from the new tip
                // entity instead of showing the old rows.
                tipListView = null;
                mMtaEntity = wareBusinessData.mtaInfo;
            }
        }

        // With no installment data the whole floor is hidden and no view is touched.
        if (null != mInstallmentEntity) {
            tvTitle1.setText(mInstallmentEntity.downPayTitle);
            tvTitle2.setText(mInstallmentEntity.monthlyPayTitle);
            tvTitle3.setText(mInstallmentEntity.flowTitle);

            String downPay, monthlyPay;
            // An empty or null price is replaced by the no-quote placeholder, which contains
            // neither "." nor "期", so no span is applied to it below.
            if (!TextUtils.isEmpty(mInstallmentEntity.downPay)) {
                downPay = mInstallmentEntity.downPay;
            } else {
                downPay = "暂无报价";
            }
            if (!TextUtils.isEmpty(mInstallmentEntity.monthlyPay)) {
                monthlyPay = mInstallmentEntity.monthlyPay;
            } else {
                monthlyPay = "暂无报价";
            }

            if (TextUtils.equals(mInstallmentEntity.isDownPayEffect, IS_DOWN_PAY_EFFECT)) {
                SpannableString sp = new SpannableString(downPay);
                // Enlarges the characters from index 1 up to the decimal point and leaves the
                // first character at normal size; e.g. "¥12.50" has its point at 3, so "12" is
                // scaled by 1.3846154. Using > 0 skips a point at index 0 as well as a missing
                // one.
                if (downPay.indexOf(POINT) > 0) {
                    sp.setSpan(new RelativeSizeSpan(1.3846154f), 1, downPay.indexOf(POINT), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                tvPrice1.setText(sp);
                sp = new SpannableString(monthlyPay);
                // Shrinks the text from the first "期" to the end; e.g. in "100×12期" the "期" at
                // index 6 is drawn at 0.9285714 of the size.
                if (monthlyPay.indexOf(QI) > 0) {
                    sp.setSpan(new RelativeSizeSpan(0.9285714f), monthlyPay.indexOf(QI), monthlyPay.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                tvPrice2.setText(sp);
                tvDesc1.setText(mInstallmentEntity.downPayDesc);
                tvDesc1.setVisibility(View.VISIBLE);
                tvDesc2.setText(mInstallmentEntity.monthlyPayDesc);
                tvDesc2.setVisibility(View.VISIBLE);
            } else {
                // The fixed sizes of 18sp and 14sp are set only in this branch; the span branch
                // keeps whatever size the views already have.
                tvPrice1.setText(downPay);
                tvPrice1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                tvPrice2.setText(monthlyPay);
                tvPrice2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvDesc1.setVisibility(View.GONE);
                tvDesc2.setVisibility(View.GONE);
            }
            tvDesc3.setText(mInstallmentEntity.flowDesc);
            // setCompoundDrawables draws with the bounds it is given, so the icon is first bounded
            // to an 11dp square.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.lib_pd_ask_icon);
            drawable.setBounds(0, 0, ProductDetailUtils.dip2px(11.0F), ProductDetailUtils.dip2px(11.0F));
            tvDesc3.setCompoundDrawables(null, null, drawable, null);
            tvDesc3.setOnClickListener(new InstallmentTipClickListener(this));
        } else {
            hideFloor();
        }
    }

    /**
     * 层展示分期数据详情
     */
    final void showTipListData() {
        // Does nothing until tip data has arrived. The event carries the tip title and then the
        // list view.
        if (null != mTipEntity) {
            ArrayList<PDInstallmentTipListEntity> tipSubDetailList = mTipEntity.subList;
            // The list is built on the first tap after new data and then reused.
            if (null == tipListView) {
                tipListView = showLayerService(tipSubDetailList);
            }
            Object[] params = new Object[]{mTipEntity.title, tipListView};
            getEventBus().post(new ActionEvent("action_event_layer_installment", params));
        }
    }

    /**
     * Builds a white list with 1px dividers, a transparent selector and cache hint, no scrollbar
     * and 10dp left padding, and stores it in tipListView as well as returning it. An adapter is
     * set only for a non-empty list, so null or empty tip rows give an empty list view that is
     * still posted.
     */
    private ListView showLayerService(ArrayList<PDInstallmentTipListEntity> tipList) {
        tipListView = new ListView(mContext);
        tipListView.setBackgroundColor(ProductDetailUtils.parseColor("#ffffff"));
        tipListView.setCacheColorHint(ProductDetailUtils.parseColor("#00000000"));
        tipListView.setDividerHeight(1);
        tipListView.setSelector(com.weltetia.common.R.color.transparent);
        tipListView.setVerticalScrollBarEnabled(false);
        tipListView.setPadding(ProductDetailUtils.dip2px(10.0F), 0, 0, 0);
        tipListView.setFooterDividersEnabled(false);

        if (null != tipList && !tipList.isEmpty()) {
            tipListView.setAdapter(new InstallmentTipAdapter(this, tipList));
        }
        return tipListView;
    }

    /**
     * Clears the eight text views bound in initView; the data fields are left as they are.
     */
    @Override
    protected void onDestroyView() {
        tvTitle1 = null;
        tvTitle2 = null;
        tvTitle3 = null;
        tvPrice1 = null;
        tvPrice2 = null;
        tvDesc1 = null;
        tvDesc2 = null;
        tvDesc3 = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_installment;
    }

    @Override
    protected void initView() {
        tvTitle1 = (TextView) findViewById(R.id.lib_pd_installment_text1);
        tvTitle2 = (TextView) findViewById(R.id.lib_pd_installment_text2);
        tvTitle3 = (TextView) findViewById(R.id.lib_pd_installment_text3);
        tvPrice1 = (TextView) findViewById(R.id.lib_pd_installment_price1);
        tvPrice2 = (TextView) findViewById(R.id.lib_pd_installment_price2);
        tvDesc1 = (TextView) findViewById(R.id.lib_pd_installment_desc1);
        tvDesc2 = (TextView) findViewById(R.id.lib_pd_installment_desc2);
        tvDesc3 = (TextView) findViewById(R.id.lib_pd_installment_desc3);
    }

    final static class InstallmentViewHolder {
        TextView firstText;
        TextView secondText;
    }
}
