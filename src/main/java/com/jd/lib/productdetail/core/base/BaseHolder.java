/*
 * Base for blocks such as the bottom bar and title bar, built on the core holder from an activity,
 * a layout view and floor data. getPresenter builds the logic part lazily by asking
 * createPresenter, then createHolder, then createFloorPresenter, and stores the first non-null
 * result. getHolder and getActionHolder return that same object. On destroy the holder is marked
 * detached and release runs onRelease at most once, so subclasses put view cleanup in onRelease.
 */
package com.jd.lib.productdetail.core.base;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.BaseActivity;

/**
 * 底部栏、标题栏等区块的基类. 逻辑部分 (BaseDetailHolder) 由 createPresenter / createHolder /
 * createFloorPresenter 中第一个给出非空值的方法创建, 经 getPresenter / getHolder / getActionHolder 取得.
 * 销毁时 onDestroy 之后 onRelease 释放视图.
 */
public abstract class BaseHolder extends com.jd.lib.productdetail.core.holder.BaseHolder {
    public BaseActivity baseActivity;
    /** 商品数据 (与 productEntity 同一对象) */
    public ProductDetailEntity productDetail;
    /**
     * Holds product data, not a presenter: the constructor sets it to the same productEntity
     * reference as productDetail and productInfo.
     */
    public ProductDetailEntity presenter;
    public ProductDetailEntity productInfo;
    /**
     * pageName and pageId both start as the inherited PAGE_NAME.
     */
    public String pageName = PAGE_NAME;
    public String pageId = PAGE_NAME;
    public String activityClassName;
    public boolean detached;
    public boolean released;

    public BaseHolder(BaseActivity activity, View layout, PDFloorData floorData) {
        super(activity, layout, floorData);
        this.baseActivity = activity;
        this.productDetail = productEntity;
        this.presenter = productEntity;
        this.productInfo = productEntity;
        // Uses PAGE_NAME when no activity is given.
        this.activityClassName = activity != null ? activity.getClass().getName() : PAGE_NAME;
    }

    @Override
    public BaseDetailHolder createPresenter() {
        return null;
    }

    public BaseDetailHolder createHolder() {
        return null;
    }

    public BaseDetailHolder createFloorPresenter() {
        return null;
    }

    @Override
    public BaseDetailHolder getPresenter() {
        // Builds only while the superclass reports no presenter; if all three factories return
        // null, setPresenter receives null.
        if (!isPresenterCreated()) {
            BaseDetailHolder holder = createPresenter();
            if (holder == null) {
                holder = createHolder();
            }
            if (holder == null) {
                holder = createFloorPresenter();
            }
            setPresenter(holder);
        }
        // The cast assumes mPresenter holds a BaseDetailHolder or null.
        return (BaseDetailHolder) mPresenter;
    }

    public BaseDetailHolder getHolder() {
        return getPresenter();
    }

    public BaseDetailHolder getActionHolder() {
        return getPresenter();
    }

    public View findViewById(int id) {
        return findView(id);
    }

    /** 数据未变化时的刷新点, 子类按需处理 */
    protected void onDataUnchanged() {
    }

    @Override
    protected void onDestroy() {
        // detached is set before release, so onRelease already sees it as true.
        detached = true;
        release();
    }

    /**
     * Final, so subclasses cannot skip the released guard; a second call does nothing.
     */
    protected final void release() {
        if (!released) {
            released = true;
            onRelease();
        }
    }

    protected void onRelease() {
    }
}
