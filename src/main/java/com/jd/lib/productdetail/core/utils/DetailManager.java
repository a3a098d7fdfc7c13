/*
 * Wraps a page's EventBusHelper so floors written against FloorCallback can take part in its
 * name-based delivery. Each callback is adapted by FloorCallbackListener on register and
 * unregister. The send, post, dispatch and onFloorEvent names all forward to helper.sendEvent,
 * which hands the data to the valid listeners whose action name equals the target.
 */
package com.jd.lib.productdetail.core.utils;

import android.os.Bundle;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

import de.greenrobot.event.EventBus;

/**
 * 旧版楼层 (core.floor.BaseFloor) 使用的页面内事件入口: 按 manageKey 找到页面的 EventBusHelper,
 * 楼层以 FloorCallback 登记, 按名字接收 refreshView(动作, 数据).
 */
public final class DetailManager {

    /** 以 getActionName() 登记的楼层 */
    public interface FloorCallback {
        String getActionName();

        Object getData(String action);

        boolean isValid();

        void refreshView(String action, Bundle bundle);
    }

    private final EventBusHelper helper;

    private DetailManager(EventBusHelper helper) {
        this.helper = helper;
    }

    /**
     * Each call builds a new wrapper, but the helper behind it is the one stored per key, so
     * wrappers for the same key share listeners and product.
     */
    public static DetailManager getInstance(String manageKey) {
        return new DetailManager(EventBusHelper.getInstance(manageKey));
    }

    public static DetailManager getFloorCallback(String manageKey) {
        return getInstance(manageKey);
    }

    public static EventBus getEventBus() {
        return EventBusHelper.getEventBus();
    }

    public void register(FloorCallback callback) {
        if (callback != null) {
            // Registering the same callback twice adds it only once, because FloorCallbackListener
            // equality compares the wrapped callback by identity.
            helper.addListener(new FloorCallbackListener(callback));
        }
    }

    public void unregister(FloorCallback callback) {
        if (callback != null) {
            // A fresh wrapper still removes the registered one, for the same reason.
            helper.removeListener(new FloorCallbackListener(callback));
        }
    }

    public void sendEvent(String target, String action) {
        helper.sendEvent(target, action, null);
    }

    public void sendEvent(String target, String action, Object data) {
        helper.sendEvent(target, action, data);
    }

    public void postEvent(String target, String action) {
        helper.sendEvent(target, action, null);
    }

    public void postEvent(String target, String action, Object data) {
        helper.sendEvent(target, action, data);
    }

    public void dispatch(String target, String action, Object data) {
        helper.sendEvent(target, action, data);
    }

    public void onFloorEvent(String target, String action, Object data) {
        helper.sendEvent(target, action, data);
    }

    public Object query(String target, String key) {
        return helper.query(target, key);
    }

    /** 页面的商品 (其楼层主题供调用方读取) */
    public ProductDetailEntity prepareTheme() {
        return helper.getProduct();
    }
}
