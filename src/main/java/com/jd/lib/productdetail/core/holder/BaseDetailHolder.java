/*
 * Logic half of a page block; it holds the host contract and product entity passed to its
 * constructor and exposes them through getters.
 */
package com.jd.lib.productdetail.core.holder;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

/**
 * holder 的逻辑部分: 持有宿主 (经 DetailHolderContract 访问) 与商品数据.
 */
public abstract class BaseDetailHolder<C extends DetailHolderContract> extends com.jd.lib.productdetail.core.base.BaseDetailHolder {
    public C mHostContract;
    public ProductDetailEntity mProductDetailEntity;
    /** 商品数据 (与 mProductDetailEntity 同一对象) */
    public ProductDetailEntity entity;

    public BaseDetailHolder(C hostContract, ProductDetailEntity productDetailEntity) {
        this.mHostContract = hostContract;
        this.mProductDetailEntity = productDetailEntity;
        // Both fields start as the same reference, but they are public, so reassigning one later
        // does not update the other.
        this.entity = productDetailEntity;
    }

    public C getHostContract() {
        return mHostContract;
    }

    public ProductDetailEntity getProductDetailEntity() {
        return mProductDetailEntity;
    }
}
