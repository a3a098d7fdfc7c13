/*
 * Base class for product detail sections built on LinearLayout that can receive page messages.
 * initParamData binds the view to the product and to the EventBusHelper instance keyed by the
 * product's manage key. It registers a LinearViewListener only when the subclass returns a
 * non-empty action name. Messages then reach refreshView until onDestoryView marks the view
 * destroyed and isValid turns false. Subclasses supply initView and override the empty hooks.
 */
package com.jd.lib.productdetail.core.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.utils.EventBusHelper;

import de.greenrobot.event.EventBus;

/**
 * 带eventbus通知的线性布局
 */
public abstract class PDBaseLinearView extends LinearLayout {
    protected EventBusHelper mDetailManager;
    public String mManagerKey;
    public ProductDetailEntity mProduct;
    public Context mContext;
    public boolean isDestory = false;
    protected static final String CLASS_NAME = "com.jd.lib.productdetail.ProductDetailActivity";

    public PDBaseLinearView(Context context) {
        super(context);
        mContext = context;
    }

    public PDBaseLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    protected abstract void initView();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only views inflated from layout XML get initView here.
        initView();
    }

    /**
     * 初始化数据
     */
    public void initParamData(ProductDetailEntity product) {
        mProduct = product;
        // product must be non-null; its manage key selects which EventBusHelper instance the
        // listener joins.
        mManagerKey = product.mManageKey;
        mDetailManager = EventBusHelper.getInstance(mManagerKey);
        // Only a view that names an action listens for page messages.
        if (!TextUtils.isEmpty(getActionName())) {
            mDetailManager.addListener(new LinearViewListener(this));
        }
    }

    /** 用于主View发送消息 */
    public EventBus getEventBus() {
        // Returns the shared bus from EventBusHelper, not the keyed instance held in
        // mDetailManager.
        return EventBusHelper.getEventBus();
    }

    /** 接收主View消息的action名 */
    protected String getActionName() {
        return null;
    }

    public void onDestoryView() {
        isDestory = true;
    }

    /**
     * 收到主View消息
     */
    public void refreshView(String action, Bundle bundle) {

    }

    /** 是否做进一步处理 */
    public boolean isValid() {
        return !isDestory;
    }

    public Object getData(String key) {
        return null;
    }
}
