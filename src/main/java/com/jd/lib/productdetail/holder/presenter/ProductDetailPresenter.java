/*
 * Pairs a content holder with its product entity and hands both out through the HolderPresenter
 * interface. destroy clears both references, so getHolder and getEntity return null afterwards and
 * callers must not rely on them after teardown.
 */
package com.jd.lib.productdetail.holder.presenter;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.holder.HolderPresenter;
import com.jd.lib.productdetail.holder.ProductDetailHolder;

/**
 * 商详内容区 (A 方案) 的逻辑部分: 持有内容区与商品数据, 随内容区销毁.
 */
public final class ProductDetailPresenter implements HolderPresenter {
    private ProductDetailHolder holder;
    private ProductDetailEntity entity;

    public ProductDetailPresenter(ProductDetailHolder holder, ProductDetailEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    public ProductDetailHolder getHolder() {
        return holder;
    }

    public ProductDetailEntity getEntity() {
        return entity;
    }

    @Override
    public void destroy() {
        holder = null;
        entity = null;
    }
}
