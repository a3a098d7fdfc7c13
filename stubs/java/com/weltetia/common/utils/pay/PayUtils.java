/* Stand-in for the platform's payment: the cashier is a page outside this app, opened by an intent naming it. */
package com.weltetia.common.utils.pay;

import android.app.Activity;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

public class PayUtils {
    public static final int REQUEST_PAY = 1001;

    /** Opens the cashier for the order; the listener is not called, as the outcome comes from the cashier page. */
    public static void doPay(Activity activity, String orderId, String orderType, String orderTypeCode, String money,
                             String payId, String fromType, PayCallbackListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("orderType", orderType);
        bundle.putString("orderTypeCode", orderTypeCode);
        bundle.putString("money", money);
        bundle.putString("payId", payId);
        bundle.putString("fromType", fromType);
        DeepLinkCommonHelper.startActivityForResult(activity, "CASHIER", bundle, REQUEST_PAY);
    }

    public static void doPayWithWebURL(Activity activity, String url, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("from", from);
        DeepLinkCommonHelper.startActivityDirect(activity, "CASHIER_WEB", bundle);
    }
}
