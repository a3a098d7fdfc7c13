/*
 * Drives a prescription-drug floor with two tappable rows: one opens the consultation screen, and
 * the other runs DrugCertificateRunnable through the login helper. showData stores the tracking,
 * basic ware and drug info from the business data, then binds the rows. The consultation label
 * starts without a count and is updated later through the EVENT_SHOW_COUNT event. Each click sends
 * a tracking event keyed by skuId before acting. onDestroyView clears the views so late count
 * updates are ignored.
 */
package com.jd.lib.productdetail.floor.businessfloors;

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
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessDrugEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserHelper;

/**
 * 处方药楼层
 */
public class BusinessDrugFloor extends PDBaseFloor implements View.OnClickListener {

    private RelativeLayout layoutConsultation;
    private RelativeLayout layoutCertification;
    private PDMtaEntity mMtaEntity;
    private WareBasicInfo mBasicInfo;
    WareBusinessDrugEntity mDrugEntity;
    private TextView tvConsultation;

    public BusinessDrugFloor(Context context, PDFloorData pdFloorData, String tag, ViewGroup viewGroup) {
        super(context, pdFloorData, tag, viewGroup);
    }

    public String getActionName() {
        return "PDPrescriptonConsultationFloor";
    }

    @Override
    public void showData(FloorTemplate template) {
        if (template != null) {
            WareBusinessData mSkuBaseData = template.mSkuBaseData;
            // Without business data nothing is bound, and the stored fields keep their earlier
            // values.
            if (mSkuBaseData != null) {
                mMtaEntity = mSkuBaseData.mtaInfo;
                mBasicInfo = mSkuBaseData.wareInfo;
                mDrugEntity = mSkuBaseData.drugInfo;
                bindData2PrescriptionView(mDrugEntity);
            }
        }
    }

    protected void onDestroyView() {
        this.tvConsultation = null;
        this.layoutConsultation = null;
        this.layoutCertification = null;
    }

    public void onEvent(String action, Object ob) {
        // Only a Bundle payload is used. getInt returns 0 for a missing key, which leaves the
        // label without a count.
        if ("EVENT_SHOW_COUNT".equals(action)) {
            Bundle bundle = null;
            if (ob != null && ob instanceof Bundle) {
                bundle = (Bundle) ob;
            }
            if (bundle != null) {
                int count = bundle.getInt("key");
                updateConsultCount(count);
            }
        }
    }

    protected void onCreatedView() {
        this.mLayoutId = R.layout.lib_pd_drug_consultation_layout;
    }

    /**
     * Returns the shared floor-height dimension in pixels, truncated to an int.
     */
    protected int getFloorHeigt() {
        return (int) this.mContext.getResources().getDimension(R.dimen.pd_floor_height);
    }

    protected void initView() {
        this.tvConsultation = (TextView) findViewById(R.id.tv_consultation);
        this.layoutConsultation = (RelativeLayout) findViewById(R.id.layout_consultation);
        // This floor is the click listener for both rows; onClick tells them apart by view id.
        this.layoutConsultation.setOnClickListener(this);
        this.layoutCertification = (RelativeLayout) findViewById(R.id.layout_certification);
        this.layoutCertification.setOnClickListener(this);
    }

    public void bindData2PrescriptionView(WareBusinessDrugEntity drugInfo) {
        // The certificate row is hidden only when drug info exists with an empty certificate url;
        // null drug info leaves it visible.
        if (drugInfo != null && TextUtils.isEmpty(drugInfo.drugCertificateUrl)) {
            this.layoutCertification.setVisibility(View.GONE);
        } else {
            this.layoutCertification.setVisibility(View.VISIBLE);
        }
        // Every bind resets the label to the bare text, dropping any count shown earlier.
        this.tvConsultation.setText(getConsultationCount(0));
    }

    public void updateConsultCount(int count) {
        // The view is null after onDestroyView, so counts arriving later are dropped.
        if (this.tvConsultation != null) {
            this.tvConsultation.setText(getConsultationCount(count));
        }
    }

    private String getConsultationCount(int count) {
        String baseString = this.mContext.getString(R.string.lib_pd_drug_consultation);
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(baseString);
        // Example: count 3 gives the base text followed by "(3)"; a zero or negative count adds
        // nothing.
        if (count > 0) {
            messageBuilder.append("(").append(count).append(")");
        }
        return messageBuilder.toString();
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if (viewId == R.id.layout_certification) { //药品资质
            if (mMtaEntity != null) {
                ProductDetailUtils.trackMta("Productdetail_QualificationCertificate", mMtaEntity.skuId);
            }
            // Only an IMyActivity context can hand the runnable to the login helper. With any
            // other context, the tap is tracked but nothing else happens.
            if (mContext instanceof IMyActivity) {
                LoginUserHelper.getInstance().executeLoginRunnable((IMyActivity) mContext, new DrugCertificateRunnable(this));
            }
        } else if (viewId == R.id.layout_consultation) { // 问问药师
            if (mMtaEntity != null) {
                ProductDetailUtils.trackMta("Productdetail_PrescriptionAdvise", mMtaEntity.skuId);
            }
            // Without basic ware info the consultation screen is not opened, though the tap has
            // already been tracked.
            if (mBasicInfo != null) {
                Bundle bundle = new Bundle();
                // skuId goes through ProductDetailUtils.toLong and is stored under "id" as a long.
                bundle.putLong("id", ProductDetailUtils.toLong(mBasicInfo.skuId));
                bundle.putString("name", mBasicInfo.name);
                // jumpUrl is added only when non-empty, so the consultation screen finds it absent
                // rather than blank.
                if (mDrugEntity != null && !TextUtils.isEmpty(mDrugEntity.jumpDeskUrl)) {
                    bundle.putString("jumpUrl", mDrugEntity.jumpDeskUrl);//咨询后跳转地址
                }
                Intent intent = new Intent(mContext, BuyAskListActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    }

}
