/*
 * Runs the easy-buy purchase. It reports the click with price and sales details, tells the page to
 * show its loading state, then submits the order with the user's current selections.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.common.EasyBuySubmitter;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class EasyBuyRunnable implements Runnable {
    final EasyBuyClickListener listener;

    EasyBuyRunnable(EasyBuyClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // The label is priceType, or "0" without plus info, then "_", then "1" if mMaxSales exists
        // or "0", then the easy-buy extra. For priceType 3, sales info present and an empty extra,
        // it gives "3_1".
        ProductDetailUtils.onClick("ProductSpec_EasyBuy", (listener.holder.productInfo.mPlusEntity == null ? "0" : listener.holder.productInfo.mPlusEntity.priceType + "") + "_" + (listener.holder.productInfo.mMaxSales == null ? "0" : "1") + ProductDetailUtils.getEasyBuyExtra(listener.holder.productInfo), listener.holder.pageId, listener.holder.productInfo.skuId + "_" + listener.holder.productInfo.getCategroyId(2), listener.holder.productInfo.getSkuTag(), listener.holder.productInfo.getShopId());
        // The loading event is posted before the submitter starts, so the page shows its spinner
        // while the request runs.
        EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_show_style_loading", true, listener.holder.productInfo.mManageKey));
        new EasyBuySubmitter().startEasyBuy(listener.holder.activity, listener.holder.productInfo.skuId, listener.holder.productInfo.number, listener.holder.productInfo.mSourceEntity, listener.holder.productInfo.deliveryId, listener.holder.productInfo.giftPoolIdsSelect, listener.holder.productInfo.yanbaoIdsSelect, listener.holder.productInfo.jsServerPlusIdsSelect, listener.holder.productInfo.getSelectedGiftItems());
    }

}
