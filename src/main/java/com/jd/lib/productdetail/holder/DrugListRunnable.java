/*
 * Opens the drug-list page, adding the current location area to the URL as a query parameter when
 * one is known.
 */
package com.jd.lib.productdetail.holder;

import android.text.TextUtils;

import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.weltetia.common.lbs.LocManager;
import com.weltetia.corelib.utils.Log;

final class DrugListRunnable implements Runnable {

    final DetailHolder holder;

    DrugListRunnable(DetailHolder holder) {
        this.holder = holder;
    }

    public final void run() {
        if(!TextUtils.isEmpty(holder.productInfo.prescriptionEntity.drugListUrl)){
            StringBuffer url = new StringBuffer(holder.productInfo.prescriptionEntity.drugListUrl);
            String area = LocManager.getCommonLbsParameter();
            // With no area, the URL opens unchanged. Otherwise every "-1" in the area text becomes
            // "0" before it is appended.
            if (!TextUtils.isEmpty(area)) {
                area = area.replace("-1", "0");
                // The separator depends on whether a query already exists: "x?a=1" becomes
                // "x?a=1&area=…" and "x" becomes "x?area=…".
                if (url.indexOf("?") > 0) {
                    url.append("&area=").append(area);
                }else{
                    url.append("?area=").append(area);
                }
            }
            if (Log.D) {
                Log.d("药品清单url=", url.toString());
            }
            JumpUtils.openUrl(holder.context, null, url.toString());
        }
    }

}
