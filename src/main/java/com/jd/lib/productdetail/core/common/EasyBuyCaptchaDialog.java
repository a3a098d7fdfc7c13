/*
 * Handles the captcha step of an easy-buy submit. The url and message from a code "40" reply go to
 * CaptchaDialogController. Its submit result goes back through owner.submitOrder, which sends the
 * order again with the captcha values.
 */
package com.jd.lib.productdetail.core.common;

import com.weltetia.common.controller.CaptchaDialogController;

/**
 *
 * 处理一键购买的验证码
 *
 */

final class EasyBuyCaptchaDialog extends CaptchaDialogController {

    final EasyBuySubmitter owner;

    EasyBuyCaptchaDialog(EasyBuySubmitter owner, String url, String message) {
        super(url, message);
        this.owner = owner;
    }

    @Override
    protected final void submit(String resultEasyBuySubmitOrderInfo, String result) {
        owner.submitOrder(resultEasyBuySubmitOrderInfo, result);
    }
}
