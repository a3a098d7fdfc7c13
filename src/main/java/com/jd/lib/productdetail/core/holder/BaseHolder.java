/*
 * Base for page blocks. The constructor copies the activity, root view and floor data into public
 * aliases. Lazy getters create the presenter and controller on first use, and destroy() tears down
 * whichever of them exist before calling the onDestroy hook. Posted work goes through the root
 * view and stops once destroyed is set.
 */
package com.jd.lib.productdetail.core.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.BaseActivity;

/**
 * 商详页上一个区块 (标题栏、内容区、底部栏 ...) 的基类: 持有页面、根视图、楼层数据与商品数据.
 * 逻辑部分 (createPresenter / createController) 首次取用时创建, destroy() 时一并销毁.
 */
public abstract class BaseHolder implements DetailHolderContract {
    /** 埋点用的页面名 */
    public static final String PAGE_NAME = "com.jd.lib.productdetail.ProductDetailActivity";

    public BaseActivity activity;
    public Context context;
    protected View rootLayout;
    public PDFloorData floorData;
    public PDFloorData detailData;
    public ProductDetailEntity productEntity;
    public ProductDetailEntity product;
    public String referPage = PAGE_NAME;
    public String skuKey = PAGE_NAME;
    public boolean destroyed;

    protected HolderPresenter mPresenter;
    private boolean presenterCreated;
    private HolderController mController;
    private boolean controllerCreated;

    public BaseHolder(BaseActivity activity, View layout, PDFloorData floorData) {
        this.activity = activity;
        this.context = activity;
        this.rootLayout = layout;
        this.floorData = floorData;
        this.detailData = floorData;
        // With null floorData both product fields are null; otherwise they take its mProduct.
        this.productEntity = floorData != null ? floorData.mProduct : null;
        this.product = productEntity;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String getString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    public View findView(int id) {
        // Returns null instead of throwing when the block has no root view.
        return rootLayout != null ? rootLayout.findViewById(id) : null;
    }

    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /** 在根视图的消息队列上执行; 没有根视图时不执行 */
    public void postDelayed(Runnable runnable, long delayMillis) {
        // Runnables are silently dropped after destroy() as well, so queued work is not started on
        // a torn-down block.
        if (rootLayout != null && !destroyed) {
            rootLayout.postDelayed(runnable, delayMillis);
        }
    }

    public HolderPresenter createPresenter() {
        return null;
    }

    public HolderController createController() {
        return null;
    }

    public HolderPresenter getPresenter() {
        if (!presenterCreated) {
            // The flag is set before createPresenter runs, so a null result is cached and the
            // factory runs at most once.
            presenterCreated = true;
            mPresenter = createPresenter();
        }
        return mPresenter;
    }

    /** 子类以其它名字创建逻辑部分时用它登记 */
    protected final void setPresenter(HolderPresenter presenter) {
        // Marking the presenter as created stops a later getPresenter from replacing it with
        // createPresenter's result.
        presenterCreated = true;
        mPresenter = presenter;
    }

    protected final boolean isPresenterCreated() {
        return presenterCreated;
    }

    public HolderController getController() {
        if (!controllerCreated) {
            controllerCreated = true;
            mController = createController();
        }
        return mController;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** 销毁区块: 先销毁已创建的逻辑部分, 再交给 onDestroy */
    public final void destroy() {
        if (destroyed) {
            return;
        }
        // Set first so a repeated call returns early and later posts are dropped; the fields are
        // read directly, so parts never requested are not created here.
        destroyed = true;
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mController != null) {
            mController.destroy();
        }
        onDestroy();
    }

    protected void onDestroy() {
    }
}
