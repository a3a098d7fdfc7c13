/*
 * Login-gated request task that builds a ReserveProtocol with the skuId, "1" and yuyueShowCode. It
 * reads mYuYueInfo at run time; reserveSku queues this task only after checking that mYuYueInfo is
 * non-null.
 */
package com.jd.lib.productdetail.holder.action;

import com.jd.lib.productdetail.core.protocol.ReserveProtocol;

final class YuyueRequestTask implements Runnable {
    final CartActionHolder host;

    YuyueRequestTask(CartActionHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        ReserveProtocol reserveProtocol = new ReserveProtocol(host.mProductDetailEntity.mManageKey);
        reserveProtocol.setParams(host.mProductDetailEntity.skuId, "1", host.mProductDetailEntity.mYuYueInfo.yuyueShowCode);
        host.activity.addHttpGroupWithNPSSetting(reserveProtocol.getHttpSetting());
    }
}
