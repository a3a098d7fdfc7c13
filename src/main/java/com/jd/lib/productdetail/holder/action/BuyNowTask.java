/*
 * Runs the buy-now action that CartActionHolder.goToBuyWithLogin hands to
 * LoginUserHelper.executeLoginRunnable, so every value is read from the holder's shared product
 * entity and activity when run executes, not when the task is built. It first logs a click event.
 * Then it either sends a car-bundling request when a car shop is selected, or opens the fill-order
 * page with the current purchase selections.
 */
package com.jd.lib.productdetail.holder.action;

import android.text.TextUtils;

import com.jd.lib.productdetail.core.protocol.LvProtocol;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.weltetia.common.entity.settlement.FillOrder;

import java.util.ArrayList;
import java.util.List;

final class BuyNowTask implements Runnable {
    final CartActionHolder host;

    BuyNowTask(CartActionHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The event parameter starts with the bottom bar's main source, or 0 when pdBottomInfo or
        // main is null, followed by the entity's suffix; for example source 3 gives "3" plus the
        // suffix.
        ProductDetailUtils.onClick("Productdetail_GotoBuyNow", "" + (host.mProductDetailEntity.pdBottomInfo != null && host.mProductDetailEntity.pdBottomInfo.main != null ? host.mProductDetailEntity.pdBottomInfo.main.source : 0) + ProductDetailUtils.getEventParamSuffix(host.mProductDetailEntity), "com.jd.lib.productdetail.ProductDetailActivity", host.mProductDetailEntity.skuId, host.mProductDetailEntity.getSkuTag(), host.mProductDetailEntity.getShopId());
        // A selected car shop bypasses the order page: the purchase goes out as an LvProtocol
        // request with "carBunding" and the shop's bundlingOrderId, and the quantity is sent as a
        // string.
        if (host.mProductDetailEntity.mCarShopEntity != null && host.mProductDetailEntity.mCarShopEntity.isSelectCarShop()) {
            LvProtocol protocol = new LvProtocol(host.mProductDetailEntity.mManageKey);
            protocol.setParams(host.mProductDetailEntity.skuId, null, "carBunding", null, String.valueOf(host.mProductDetailEntity.number), host.mProductDetailEntity.mCarShopEntity.bundlingOrderId);
            host.activity.addHttpGroupWithNPSSetting(protocol.getHttpSetting());
        } else {
            // The default -1 stays when there is no AB test info; only the non-isOp branch below
            // passes it on.
            int skuSource = -1;
            if (host.mProductDetailEntity.mABTestInfo != null) {
                skuSource = host.mProductDetailEntity.mABTestInfo.skuSource;
            }
            List skuBaseEntities = new ArrayList<>();
            if (host.mProductDetailEntity != null) {
                host.mProductDetailEntity.getType4Entity();
                // type4存在才加入
                if (host.mProductDetailEntity.mType4Entity != null && !TextUtils.isEmpty(host.mProductDetailEntity.mType4Entity.showMsg)) {
                    // Type4 is added only when its showMsg is non-empty, so the list may end up
                    // empty but is never null.
                    skuBaseEntities.add(host.mProductDetailEntity.getType4Entity()); // 公共参数里面的addprop
                }
                // type5存在才加入
                if (host.mProductDetailEntity.mType5Entity != null && !TextUtils.isEmpty(host.mProductDetailEntity.mType5Entity.necessaryKey)) {
                    // Type5 is added only when necessaryKey is non-empty, and it always comes
                    // after type4 in the list.
                    skuBaseEntities.add(host.mProductDetailEntity.mType5Entity);
                }
            }
            // isOp selects the JDWORLDWIDE order type with a fixed source of 6; otherwise the
            // order is NORMAL with skuSource, which is -1 when there is no AB test info.
            if (host.mProductDetailEntity.mBasicInfo.isOp) {
                ProductDetailNavigator.toFillOrder(host.activity, host.mProductDetailEntity.skuId, host.mProductDetailEntity.number, host.mProductDetailEntity.deliveryId, host.mProductDetailEntity.giftPoolIdsSelect, host.mProductDetailEntity.getSelectedGiftItems(),
                        host.mProductDetailEntity.yanbaoIdsSelect, host.mProductDetailEntity.jsServerPlusIdsSelect, FillOrder.JDWORLDWIDE, 6, host.mProductDetailEntity.pt, skuBaseEntities);  //页内固定传6
            } else {
                ProductDetailNavigator.toFillOrder(host.activity, host.mProductDetailEntity.skuId, host.mProductDetailEntity.number, host.mProductDetailEntity.deliveryId, host.mProductDetailEntity.giftPoolIdsSelect, host.mProductDetailEntity.getSelectedGiftItems(),
                        host.mProductDetailEntity.yanbaoIdsSelect, host.mProductDetailEntity.jsServerPlusIdsSelect, FillOrder.NORMAL, skuSource, host.mProductDetailEntity.pt, skuBaseEntities);
            }

        }
    }
}
