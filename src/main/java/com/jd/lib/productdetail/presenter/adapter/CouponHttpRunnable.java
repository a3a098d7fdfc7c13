/*
 * Builds a refresh request that uses the adapter's request key as the sku and queues it on the
 * activity's NPS HTTP group. When the adapter's activity is not a BaseActivity, the request is
 * built but never sent.
 */
package com.jd.lib.productdetail.presenter.adapter;

import com.weltetia.common.BaseActivity;
import com.jd.lib.productdetail.core.protocol.PDHttpRequest;

final class CouponHttpRunnable implements Runnable {
    final BusinessCouponRcAdapter.ViewHolder holder;

    CouponHttpRunnable(BusinessCouponRcAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        PDHttpRequest request = new PDHttpRequest(this.holder.adapter.context);
        request.setSkuId(this.holder.adapter.requestKey);
        request.isRefresh = true;
        if (this.holder.adapter.activity instanceof BaseActivity) {
            ((BaseActivity) this.holder.adapter.activity).addHttpGroupWithNPSSetting(request.getHttpSetting());
        }
    }
}
