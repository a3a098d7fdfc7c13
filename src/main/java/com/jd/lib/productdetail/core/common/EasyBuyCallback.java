/*
 * Declares one entry point for one-click purchase. It takes a context, SKU id, quantity, source
 * entity and bundle id. It also takes lists for optional gifts, mOptionalYuanBaoGifts, optional
 * services and gift items.
 */
package com.jd.lib.productdetail.core.common;

import android.content.Context;

import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.entity.cart.NewGiftItem;

import java.util.ArrayList;

public interface EasyBuyCallback {

    /**
     * 一键购买的处理接口
     */
    void startEasyBuy(Context context, String skuId, int skuNumber, SourceEntity entity, String bundleId,
                             ArrayList<String> mOptionalGifts, ArrayList<String> mOptionalYuanBaoGifts,
                             ArrayList<String> mOptionalServices, ArrayList<NewGiftItem> gift_item);
}
