/*
 * Opens the drug entity's certificate URL from the floor's context when the entity exists and the
 * URL is non-empty, and logs the URL when debug logging is on. Otherwise it does nothing.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.text.TextUtils;

import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.weltetia.corelib.utils.Log;

/**
 * 资质证书事件
 */
final class DrugCertificateRunnable implements Runnable {
    final BusinessDrugFloor floor;

    DrugCertificateRunnable(BusinessDrugFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        if (floor.mDrugEntity != null && !TextUtils.isEmpty(floor.mDrugEntity.drugCertificateUrl)) {
            JumpUtils.openUrl(floor.mContext, null, floor.mDrugEntity.drugCertificateUrl);
            if (Log.D) {
                Log.d("资质证书：", "url= " + floor.mDrugEntity.drugCertificateUrl);
            }
        }
    }

}
