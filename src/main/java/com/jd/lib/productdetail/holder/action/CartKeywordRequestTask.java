/*
 * Login-gated request task. It sends the captured keyword in the third slot together with the
 * skuId, the quantity and the comma-joined selected ids from getYanbaoIdsSelected, all read when
 * run executes.
 */
package com.jd.lib.productdetail.holder.action;

import com.jd.lib.productdetail.core.protocol.LvProtocol;

final class CartKeywordRequestTask implements Runnable {
    final String keyWord;
    final CartActionHolder host;

    /**
     * The parameter named remarkId holds the keyword.
     */
    CartKeywordRequestTask(CartActionHolder h, String remarkId) {
        host = h;
        keyWord = remarkId;
    }

    @Override
    public void run() {
        LvProtocol protocol = new LvProtocol(host.mProductDetailEntity.mManageKey);
        protocol.setParams(host.mProductDetailEntity.skuId, null, keyWord, null, String.valueOf(host.mProductDetailEntity.number), null, null, null, null, host.getYanbaoIdsSelected());
        host.activity.addHttpGroupWithNPSSetting(protocol.getHttpSetting());
    }
}
