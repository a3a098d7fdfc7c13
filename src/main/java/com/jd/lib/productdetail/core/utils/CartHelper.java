/*
 * Adds one recommended sku, quantity 1, to the cart through ShoppingBaseController, and ignores
 * calls with no activity or no sku.
 */
package com.jd.lib.productdetail.core.utils;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartSkuSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品一键加入购物车 (数量 1, 结果以提示告知).
 */
public final class CartHelper {

    private CartHelper() {
    }

    public static void addToCart(String skuId, BaseActivity activity) {
        // A null activity or a null or empty sku returns without calling the cart controller.
        if (activity == null || skuId == null || skuId.length() == 0) {
            return;
        }
        List<CartSkuSummary> skus = new ArrayList<>();
        skus.add(new CartSkuSummary(skuId, 1));
        ShoppingBaseController.addMultiProductToCart(activity, skus, null, null, true, true, true);
    }
}
