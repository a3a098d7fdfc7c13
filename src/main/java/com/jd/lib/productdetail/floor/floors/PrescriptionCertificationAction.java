/*
 * Opens the drug certificate URL from the product's prescription entity when that entity exists
 * and the URL is non-empty; otherwise it does nothing.
 */
package com.jd.lib.productdetail.floor.floors;

import android.text.TextUtils;

import com.jd.lib.productdetail.core.utils.JumpUtils;

final class PrescriptionCertificationAction implements Runnable {
    final PDPrescriptonConsultationFloor floor;

    PrescriptionCertificationAction(PDPrescriptonConsultationFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        // floor.mProduct itself must be non-null here; only the prescription entity is checked.
        if (floor.mProduct.prescriptionEntity != null
                && !TextUtils.isEmpty(floor.mProduct.prescriptionEntity.drugCertificateUrl)) {
            JumpUtils.openUrl(floor.mContext, null, floor.mProduct.prescriptionEntity.drugCertificateUrl);
        }
    }
}
