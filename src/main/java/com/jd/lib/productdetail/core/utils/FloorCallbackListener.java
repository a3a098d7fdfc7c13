/*
 * Adapts a FloorCallback to EventBusHelper.DetailListener: name, validity and data queries are
 * forwarded unchanged, and each event is turned into refreshView.
 */
package com.jd.lib.productdetail.core.utils;

import android.os.Bundle;

/**
 * 把 DetailManager.FloorCallback 接入 EventBusHelper 的按名投递.
 */
final class FloorCallbackListener implements EventBusHelper.DetailListener {
    final DetailManager.FloorCallback callback;

    FloorCallbackListener(DetailManager.FloorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(String action, Object data) {
        // Payloads from EventBusHelper.sendEvent are already Bundles, so the callback gets null
        // only when the event carried no data.
        callback.refreshView(action, data instanceof Bundle ? (Bundle) data : null);
    }

    @Override
    public String getActionName() {
        return callback.getActionName();
    }

    @Override
    public boolean isValid() {
        return callback.isValid();
    }

    @Override
    public Object getData(String key) {
        return callback.getData(key);
    }

    @Override
    public boolean equals(Object o) {
        // Equality by callback identity lets DetailManager build a fresh wrapper for unregister
        // and still match the one stored by register.
        return o instanceof FloorCallbackListener && ((FloorCallbackListener) o).callback == callback;
    }

    @Override
    public int hashCode() {
        // The identity hash of the callback keeps hashCode consistent with equals.
        return System.identityHashCode(callback);
    }
}
