/*
 * Adapts a PDBaseLinearView to EventBusHelper's listener interface. The action name, the validity
 * check and data lookups all come from the view, and each event is passed to its refreshView.
 */
package com.jd.lib.productdetail.core.views;

import android.os.Bundle;

import com.jd.lib.productdetail.core.utils.EventBusHelper;

/**
 * 把页面消息转给PDBaseLinearView.refreshView
 */
final class LinearViewListener implements EventBusHelper.DetailListener {
    final PDBaseLinearView view;

    LinearViewListener(PDBaseLinearView view) {
        this.view = view;
    }

    @Override
    public void onEvent(String action, Object data) {
        // Non-bundle data reaches the view as an empty refresh.
        view.refreshView(action, data instanceof Bundle ? (Bundle) data : null);
    }

    @Override
    public String getActionName() {
        return view.getActionName();
    }

    @Override
    public boolean isValid() {
        // Turns false once the view's onDestoryView has run.
        return view.isValid();
    }

    @Override
    public Object getData(String key) {
        return view.getData(key);
    }
}
