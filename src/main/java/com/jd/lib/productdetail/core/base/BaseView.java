/*
 * Base for UI hosted by an existing root view. The constructor stores activity and root, then
 * calls initView, so a subclass's own field initializers have not run yet when initView executes.
 */
package com.jd.lib.productdetail.core.base;

import android.view.View;

import com.weltetia.common.BaseActivity;

/**
 * 页面上一块由已有根视图承载的界面 (如浏览历史). 构造时即调用 initView 查找子视图.
 */
public abstract class BaseView {
    protected final BaseActivity activity;
    protected final View rootView;

    public BaseView(BaseActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        initView();
    }

    protected abstract void initView();

    public abstract void show();

    /** 释放: 子类先释放自己的部分再调用 */
    public void destroy() {
    }
}
