/*
 * Builds the prescription-drug "ask a doctor" floor with a consultation row and a certificate row.
 * showData shows the certificate row only when the product has a certificate url and drugLevelShow
 * is false, and it resets the consultation label to carry no count. A later "EVENT_SHOW_COUNT"
 * event whose data is a Bundle rewrites the label with the int stored under "key". Tapping the
 * consultation row opens BuyAskListActivity with the product id, the name and an optional jump
 * url. Tapping the certificate row runs a PrescriptionCertificationAction through the login
 * helper.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.BuyAskListActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDInternetHospitalEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserHelper;

/**
 * 处方药 问大夫
 */
public class PDPrescriptonConsultationFloor extends PDBaseFloor implements View.OnClickListener {
    private TextView tvConsultation;
    private RelativeLayout layoutConsultation;
    private RelativeLayout layoutCertification;

    public PDPrescriptonConsultationFloor(Context context, PDFloorData floorData,
                                          String parentMangerKey, ViewGroup parentView) {
        super(context, floorData, parentMangerKey, parentView);
    }

    @Override
    public String getActionName() {
        // Returns a fixed name that matches the class name.
        return "PDPrescriptonConsultationFloor";
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        bindData2PrescriptionView();
    }

    @Override
    protected void onDestroyView() {
        // After these are cleared, count events become no-ops through updateConsultCount's null
        // check. bindData2PrescriptionView has no such check, so it must run only while the views
        // exist.
        tvConsultation = null;
        layoutConsultation = null;
        layoutCertification = null;
    }

    @Override
    public void onEvent(String eventId, Object data) {
        if ("EVENT_SHOW_COUNT".equals(eventId)) {
            Bundle mBundle = null;
            // The instanceof test already rejects null, so missing or non-Bundle data leaves the
            // label unchanged.
            if (data != null && data instanceof Bundle) {
                mBundle = (Bundle) data;
            }
            if (mBundle != null) {
                // Bundle.getInt returns 0 when "key" is absent, so the label then has no count
                // suffix.
                updateConsultCount(mBundle.getInt("key"));
            }
        }
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_drug_consultation_layout;
    }

    @Override
    protected int getFloorHeigt() {
        // The pd_floor_height dimension is resolved to pixels and truncated to an int.
        return (int) (mContext.getResources().getDimension(R.dimen.pd_floor_height));
    }

    @Override
    protected void initView() {
        tvConsultation = (TextView) findViewById(R.id.tv_consultation);
        layoutConsultation = (RelativeLayout) findViewById(R.id.layout_consultation);
        layoutConsultation.setOnClickListener(this);
        layoutCertification = (RelativeLayout) findViewById(R.id.layout_certification);
        layoutCertification.setOnClickListener(this);
    }

    public void bindData2PrescriptionView() {
        // The row is visible only when all three conditions hold. When any one fails, GONE removes
        // the row and frees its space.
        if (mProduct.prescriptionEntity != null && !TextUtils.isEmpty(mProduct.prescriptionEntity.drugCertificateUrl)
                && !mProduct.prescriptionEntity.drugLevelShow) {
            layoutCertification.setVisibility(View.VISIBLE);
        } else {
            layoutCertification.setVisibility(View.GONE);
        }
        // Binding always starts from the bare label; a count appears only after a later event.
        tvConsultation.setText(getConsultationCount(0));
    }

    public void updateConsultCount(int count) {
        if (tvConsultation != null) {
            tvConsultation.setText(getConsultationCount(count));
        }
    }

    private String getConsultationCount(int count) {
        String strConsultation = mContext.getString(R.string.lib_pd_drug_consultation);
        // For example, a count of 3 yields the label followed by "(3)". Zero or negative counts
        // give the bare label.
        if (count > 0) {
            strConsultation += "(" + count + ")";
        }
        return strConsultation;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.layout_consultation) {
            ProductDetailUtils.trackEvent("Productdetail_PrescriptionAdvise", mProduct.skuId);
            Bundle bundle = new Bundle();
            bundle.putLong("id", mProduct.getId());
            bundle.putString("name", mProduct.mBasicInfo.name);
            PDInternetHospitalEntity askDoc = mProduct.mBasicInfo.askDoc;
            // The jump url is added only when askDoc has one, so the receiving activity may get no
            // "jumpUrl" extra.
            if (askDoc != null && !TextUtils.isEmpty(askDoc.jumpUrl)) {
                bundle.putString("jumpUrl", askDoc.jumpUrl);
            }
            Intent intent = new Intent(mContext, BuyAskListActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (viewId == R.id.layout_certification) {
            ProductDetailUtils.trackEvent("Productdetail_QualificationCertificate", mProduct.skuId);
            // The context must implement IMyActivity for this cast to succeed.
            LoginUserHelper.getInstance().executeLoginRunnable((IMyActivity) mContext, new PrescriptionCertificationAction(this));
        }
    }
}
