/*
 * Pairs a tab-style content holder with its product data and hands both out through the
 * HolderController interface. destroy clears both references, after which getHolder and getProduct
 * return null, so callers must not use them after teardown.
 */
package com.jd.lib.productdetail.holder.controller;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.holder.HolderController;
import com.jd.lib.productdetail.holder.ProductDetailTabHolder;

/**
 * 商详内容区 (B 方案, 标签页) 的控制部分: 持有内容区与商品数据, 随内容区销毁.
 */
public final class TabHolderController implements HolderController {
    private ProductDetailTabHolder holder;
    private ProductDetailEntity product;

    public TabHolderController(ProductDetailTabHolder holder, ProductDetailEntity product) {
        this.holder = holder;
        this.product = product;
    }

    public ProductDetailTabHolder getHolder() {
        return holder;
    }

    public ProductDetailEntity getProduct() {
        return product;
    }

    @Override
    public void destroy() {
        holder = null;
        product = null;
    }
}
