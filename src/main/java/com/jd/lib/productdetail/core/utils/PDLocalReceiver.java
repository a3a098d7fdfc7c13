/*
 * A BroadcastReceiver bound to one product. As long as that product is non-null, each broadcast it
 * receives becomes a refresh-page PDEvent on the shared bus, whatever the intent holds.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.event.PDEvent;

/**
 * 商详页外的流程 (实名认证、开通 PLUS、收银台支付) 完成后的本地广播: 刷新当前商品.
 */
public final class PDLocalReceiver extends BroadcastReceiver {
    private final ProductDetailEntity product;

    public PDLocalReceiver(ProductDetailEntity product) {
        this.product = product;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver built with a null product ignores every broadcast.
        if (product == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The sku id goes into the Bundle under "key", and the manage key is set on the event
        // itself, so the event names both the product and the page it belongs to.
        bundle.putString("key", product.skuId);
        EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_refreshPage", bundle, product.mManageKey));
    }
}
