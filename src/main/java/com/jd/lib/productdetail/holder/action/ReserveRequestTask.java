/*
 * Login-gated request task that builds a ReserveProtocol with the skuId and a null second
 * parameter. It sets the isReserve flag before reading the HTTP setting, then queues the request
 * on the holder's activity.
 */
package com.jd.lib.productdetail.holder.action;

import com.jd.lib.productdetail.core.protocol.ReserveProtocol;

final class ReserveRequestTask implements Runnable {
    final CartActionHolder host;
    final boolean isReserve;

    ReserveRequestTask(CartActionHolder host, boolean isReserve) {
        this.host = host;
        this.isReserve = isReserve;
    }

    @Override
    public void run() {
        ReserveProtocol reserveProtocol = new ReserveProtocol(host.mProductDetailEntity.mManageKey);
        reserveProtocol.setParams(host.mProductDetailEntity.skuId, null);
        reserveProtocol.isReserve = isReserve;
        host.activity.addHttpGroupWithNPSSetting(reserveProtocol.getHttpSetting());
    }
}
