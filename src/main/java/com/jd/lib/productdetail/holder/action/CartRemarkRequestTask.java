/*
 * Login-gated request task. It sends the product skuId, the remark id in the third slot and the
 * remark content, with the quantity left null, and queues the request on the holder's activity.
 */
package com.jd.lib.productdetail.holder.action;

import com.jd.lib.productdetail.core.protocol.LvProtocol;

final class CartRemarkRequestTask implements Runnable {
    final String skuId;
    final CartActionHolder host;
    final String remarkContent;

    CartRemarkRequestTask(CartActionHolder host, String remarkId, String remarkContent) {
        this.host = host;
        // The field named skuId stores the remarkId argument, not the product SKU.
        this.skuId = remarkId;
        this.remarkContent = remarkContent;
    }

    @Override
    public void run() {
        LvProtocol protocol = new LvProtocol(host.mProductDetailEntity.mManageKey);
        protocol.setParams(host.mProductDetailEntity.skuId, null, skuId, null, null, null, null, remarkContent);
        host.activity.addHttpGroupWithNPSSetting(protocol.getHttpSetting());
    }
}
