/*
 * Opens the fill-order screen when an easy-buy reply cannot be paid or routed directly.
 * EasyBuyResponseListener posts this task when a code "0" reply lacks an order object, order id or
 * amount. The screen's Bundle is built from the selection stored on EasyBuySubmitter.
 */
package com.jd.lib.productdetail.core.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.deeplinkhelper.DeepLinkFillOrderHelper;

/**
 *
 * 无法直接下单的填写订单
 *
 */

final class FillOrderTask implements Runnable {

    final EasyBuySubmitter owner;

    FillOrderTask(EasyBuySubmitter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("sourceType", 2);//填写订单的来源类型
            bundle.putString("wareId", owner.wareId);
            bundle.putInt("wareNum", owner.wareNum);
            //deliveryId
            if (!TextUtils.isEmpty(owner.deliveryId)) {
                bundle.putString("deliveryId", owner.deliveryId);
            }
            //赠品
            if(owner.giftPoolIds != null && !owner.giftPoolIds.isEmpty()) {
                bundle.putStringArrayList("3cGiftPoolsId", owner.giftPoolIds);
            }

            // Each optional list is added only when it is non-null and non-empty, so the
            // fill-order screen finds no key at all rather than an empty list.
            if(owner.giftItems != null && !owner.giftItems.isEmpty()){
                bundle.putParcelableArrayList("newGiftItems", owner.giftItems);
            }
            if(owner.ybList != null && !owner.ybList.isEmpty()){
                bundle.putStringArrayList("ybList", owner.ybList);
            }

            if(owner.homeServiceList != null && !owner.homeServiceList.isEmpty()){
                bundle.putStringArrayList("jdHomeServiceList", owner.homeServiceList);
            }

            bundle.putParcelable("selectedCartResponseInfo", owner.orderInfo);
            // If the first start throws, it is retried with FLAG_ACTIVITY_NEW_TASK, which Android
            // requires when an activity is started from a context that is not an Activity.
            try {
                DeepLinkFillOrderHelper.startFillOrder(owner.context, bundle);
            } catch (Exception e) {
                DeepLinkFillOrderHelper.startFillOrder(owner.context, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
    }

}
