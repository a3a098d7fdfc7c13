/*
 * Router callback that, when the route fails, logs the error code under the event name. It then
 * opens the order-filling flow directly with the SKU, lists, order data, flag and bundle captured
 * at construction. Completion does nothing.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkFillOrderHelper;
import com.weltetia.common.entity.settlement.FillOrder;
import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.JDRouterMtaUtil;

import java.util.ArrayList;

final class OrderFillCallback implements CallBackListener {
    final Context context;
    final String eventName;
    final String skuId;
    final int type;
    final String source;
    /**
     * Both lists use the raw ArrayList type, so their element types are not checked here before
     * they reach startFillOrder.
     */
    final ArrayList skuList;
    final ArrayList giftList;
    final FillOrder fillOrder;
    final int flag;
    final Bundle bundle;

    OrderFillCallback(Context context,
                      String eventName,
                      String skuId,
                      int type,
                      String source,
                      ArrayList skuList,
                      ArrayList giftList,
                      FillOrder fillOrder,
                      int flag,
                      Bundle bundle) {
        this.context = context;
        this.eventName = eventName;
        this.skuId = skuId;
        this.type = type;
        this.source = source;
        this.skuList = skuList;
        this.giftList = giftList;
        this.fillOrder = fillOrder;
        this.flag = flag;
        this.bundle = bundle;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int i) {
        // Event "buy" with code 5 logs "buy_5".
        JDRouterMtaUtil.routerErrorMta(this.context,"Productdetail_MainPage",this.eventName+"_"+String.valueOf(i));
        // The 2 between fillOrder and flag is fixed for this path and does not come from the
        // constructor. The other arguments are the stored fields in their stored order.
        DeepLinkFillOrderHelper.startFillOrder(this.context,this.skuId,this.type,this.source,this.skuList,this.giftList,this.fillOrder,2,this.flag,this.bundle);
    }
}
