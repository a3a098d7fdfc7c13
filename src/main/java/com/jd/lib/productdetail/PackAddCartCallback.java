package com.jd.lib.productdetail;

import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.Pack;

/**
 * 套装加入购物车的结果: 成功时刷新右上角购物车数量 (提示由购物车组件给出).
 */
final class PackAddCartCallback implements ShoppingBaseController.ShoppingMultiListener {
    final ProductPacksListActivity activity;
    final Pack pack;

    PackAddCartCallback(ProductPacksListActivity activity, Pack pack) {
        this.activity = activity;
        this.pack = pack;
    }

    @Override
    public void onSuccess(int productCount) {
        if (!activity.isDestroy) {
            activity.initShopCarCount(productCount);
        }
    }

    @Override
    public void onError(String message) {
    }
}
