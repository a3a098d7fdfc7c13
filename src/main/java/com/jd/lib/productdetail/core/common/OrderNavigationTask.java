/*
 * Sends the user on after a code "0" easy-buy reply that is not paid in place. It receives the
 * whole reply and reads order.successUrl. When that url is non-empty and the context is an
 * Activity, it opens the url for web payment; otherwise it opens the order list. With no order
 * object, nothing happens.
 */
package com.jd.lib.productdetail.core.common;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.deeplinkhelper.DeepLinkOrderCenterHelper;
import com.weltetia.common.utils.pay.PayUtils;

final class OrderNavigationTask implements Runnable{


    final JDJSONObject orderJson;
    final EasyBuySubmitter owner;

    OrderNavigationTask(EasyBuySubmitter owner, JDJSONObject o) {
        this.owner = owner;
        this.orderJson = o;
    }

    @Override
    public void run() {
        if (orderJson != null && owner.context != null) {
            JDJSONObject order = orderJson.optJSONObject("order");
            if (order != null) {
                String url = order.optString("successUrl");//网络请求获得
                if (!TextUtils.isEmpty(url) && owner.context instanceof Activity) {
                    PayUtils.doPayWithWebURL((Activity) owner.context, url, "");
                }else{
                    DeepLinkOrderCenterHelper.startOrderList(owner.context);
                }
            }
        }
    }
}
