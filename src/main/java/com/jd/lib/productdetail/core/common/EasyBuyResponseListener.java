/*
 * Handles the server reply to the easy-buy submitOrder request built by EasyBuySubmitter. onEnd
 * reads the JSON body. Code "40" creates an EasyBuyCaptchaDialog. Code "0" either pays in place
 * through startPay or posts OrderNavigationTask or FillOrderTask to the handler from
 * BaseApplication.getHandler. Other codes are ignored. onReady and onError are empty, so a failed
 * request ends here with nothing shown by this class.
 */
package com.jd.lib.productdetail.core.common;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseApplication;
import com.weltetia.common.BaseFrameUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.pay.PayUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 *
 * 一键购买处理结果响应类
 *
 */

final class EasyBuyResponseListener implements HttpGroup.OnCommonListener {

    final EasyBuySubmitter owner;

    EasyBuyResponseListener(EasyBuySubmitter owner) {
        this.owner = owner;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams setting) {
        // do nothing
    }

    @Override
    public final void onEnd(HttpResponse response) {
        if (response != null) {
            JDJSONObject json = response.getFastJsonObject();
            // A reply without a parsed JSON body ends handling with no dialog, payment or
            // navigation.
            if (json == null) {
                return;
            }
            String code = json.optString("code");
            JDJSONObject orderJson = json.optJSONObject("order");
            //添加验证码判断逻辑
            if (TextUtils.equals(code, "40")) {
                EasyBuySubmitter sub = this.owner;
                String url = null;
                String message = null;
                if (json != null) {
                    JDJSONObject cjo = json.optJSONObject("submitOrder");
                    if (cjo != null) {
                        message = cjo.optString("Message");
                        url = cjo.optString("url");
                        // The dialog is created only when the reply carries a non-empty captcha
                        // url; otherwise a code 40 reply is dropped.
                        if (!TextUtils.isEmpty(url)) {
                            new EasyBuyCaptchaDialog(sub, url, message);
                        }
                    }
                }
            } else if (TextUtils.equals(code, "0")) {
                //在这里进行处理是否进行在线支付
                if (orderJson != null) {
                    String orderId = orderJson.optString("OrderId");
                    int payType = orderJson.optInt("IdPaymentType");
                    String money = orderJson.optString("FactPrice");
                    // Paying in place needs both an order id and an amount. If either is empty,
                    // the user goes to the fill-order screen, the same as when the order object is
                    // missing.
                    if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(money)) {
                        // Example: IdPaymentType 4 with OrderId and FactPrice present calls
                        // startPay. IdPaymentType 1 posts OrderNavigationTask with the whole
                        // reply, and that task reads "order" from it again.
                        if (payType == 4) {
                            //支付类型为4时直接在这里支付，否则跳转订单页面处理
                            startPay(orderId, money);
                        } else {
                            BaseApplication.getHandler().post(new OrderNavigationTask(owner,
                                    json));
                        }
                    } else {
                        BaseApplication.getHandler().post(new FillOrderTask(owner));
                    }
                } else {
                    BaseApplication.getHandler().post(new FillOrderTask(owner));
                }
            }
        }
    }

    @Override
    public final void onError(HttpError error) {
        // do nothing
    }

    /**
     * 支付控制
     */
    final void startPay(String orderId, String money) {
        // Payment starts only when a current IMyActivity exists; if there is none, nothing further
        // happens for this order here. PayResultListener is given as the callback.
        IMyActivity imyActivity = BaseFrameUtil.getInstance().getCurrentMyActivity();
        if (imyActivity != null) {
            PayUtils.doPay(imyActivity.getThisActivity(), orderId, "0", "0", money, "", "1", new PayResultListener(owner));
        }
    }

}
