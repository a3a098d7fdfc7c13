/*
 * Passed to PayUtils.doPay as the callback for orders paid right after an easy-buy submit. It
 * holds the submitting EasyBuySubmitter.
 */
package com.jd.lib.productdetail.core.common;

import com.weltetia.common.utils.pay.PayCallbackListener;

/**
 *
 * 处理支付结果
 *
 */

final class PayResultListener implements PayCallbackListener {

    @SuppressWarnings("unused")
    final EasyBuySubmitter owner;

    PayResultListener(EasyBuySubmitter owner) {
        this.owner = owner;
    }

    @Override
    public final void succeed() {
    }

}
