/*
 * Login-gated request task. When it runs, it builds an LvProtocol from the holder's manage key,
 * skuId and current quantity together with the ids, where and refer captured at construction, then
 * queues its HTTP setting on the holder's activity.
 */
package com.jd.lib.productdetail.holder.action;

import com.jd.lib.productdetail.core.protocol.LvProtocol;

final class CartGroupRequestTask implements Runnable {
    final String ids;
    final String where;
    final String refer;
    final CartActionHolder host;

    CartGroupRequestTask(CartActionHolder host, String ids, String where, String refer) {
        this.host = host;
        this.ids = ids;
        this.where = where;
        this.refer = refer;
    }

    @Override
    public void run() {
        LvProtocol protocol = new LvProtocol(host.mProductDetailEntity.mManageKey);
        // The quantity is turned into a string at run time, so it reflects any change made since
        // the task was created.
        protocol.setParams(host.mProductDetailEntity.skuId, ids, where, null, String.valueOf(host.mProductDetailEntity.number), null, refer);
        host.activity.addHttpGroupWithNPSSetting(protocol.getHttpSetting());
    }
}
