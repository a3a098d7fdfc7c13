/*
 * Shows the prescription drug consultation row on the product detail page: a consultation label
 * that can carry a count, and a certificate entry that appears only when a certificate URL exists.
 * initView wires both entries to onClick, bindData2PrescriptionView sets visibility and resets the
 * label to its no-count form, and updateConsultCount later adds the count once it is known.
 * onDestoryView clears the view fields, which is why updateConsultCount checks tvConsultation for
 * null.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.BuyAskListActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ImageBrowserHelper;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.corelib.utils.Log;

/**
 * 处方药咨询
 */

public class PDPrescriptonConsultationView extends PDBaseLinearView implements View.OnClickListener {


    private TextView tvConsultation;
    private LinearLayout layoutConsultation;
    private LinearLayout layoutCertification;

    public PDPrescriptonConsultationView(Context context) {
        super(context);
    }

    public PDPrescriptonConsultationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        tvConsultation = (TextView) findViewById(R.id.tv_consultation);
        layoutConsultation = (LinearLayout) findViewById(R.id.layout_consultation);
        layoutConsultation.setOnClickListener(this);
        layoutCertification = (LinearLayout) findViewById(R.id.layout_certification);
        layoutCertification.setOnClickListener(this);
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        tvConsultation = null;
        layoutConsultation = null;
        layoutCertification = null;
    }

    public void bindData2PrescriptionView() {
        // A null prescriptionEntity and an empty drugCertificateUrl both hide the certificate
        // entry.
        if (mProduct.prescriptionEntity != null && !TextUtils.isEmpty(mProduct.prescriptionEntity.drugCertificateUrl)) {
            layoutCertification.setVisibility(View.VISIBLE);
        } else {
            layoutCertification.setVisibility(View.GONE);
        }
        // Passing 0 gives the bare label, so every bind clears any count shown before.
        tvConsultation.setText(getConsultationCount(0));
    }

    public void updateConsultCount(int count) {
        if (tvConsultation != null) {
            tvConsultation.setText(getConsultationCount(count));
        }
    }

    /**
     * Builds the label from a string resource and appends only positive counts, e.g. 5 gives the
     * label followed by (5), while 0 or a negative count gives the label alone.
     */
    private String getConsultationCount(int count) {
        String consultationCount = mContext.getString(R.string.lib_pd_drug_consultation);
        if (count > 0) {
            consultationCount += ("(" + count + ")");
        }
        return consultationCount;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_certification) {
            StatisticsHelper.sendClick("Productdetail_QualificationCertificate", mProduct.skuId);
            // The click event is sent before the login step; mContext must implement IMyActivity
            // for this cast, and the runnable checks the URL again because it runs after that
            // step.
            LoginUserHelper.getInstance().executeLoginRunnable((IMyActivity) mContext, new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(mProduct.prescriptionEntity.drugCertificateUrl)) {
                        ImageBrowserHelper.open(null, mProduct.prescriptionEntity.drugCertificateUrl);
                        if (Log.D) {
                            Log.e("资质证书：", "url= " + mProduct.prescriptionEntity.drugCertificateUrl);
                        }
                    }
                }
            });
        } else if (id == R.id.layout_consultation) {
            StatisticsHelper.sendClick("Productdetail_PrescriptionAdvise", mProduct.skuId);
            // BuyAskListActivity receives the product id and name under the keys id and name.
            Bundle bundle = new Bundle();
            bundle.putLong("id", mProduct.getId());
            bundle.putString("name", mProduct.mBasicInfo.name);
            Intent intent = new Intent(mContext, BuyAskListActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }
}
