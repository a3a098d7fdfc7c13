/*
 * Static aliases: forKey and get both return the per-page EventBusHelper for manageKey, and
 * DataView has the same three methods as DataViewManager.DataView.
 */
package com.jd.lib.productdetail.core.utils;

import android.os.Bundle;

/**
 * 旧版代码使用的事件入口名: 按 manageKey 取页面的 EventBusHelper.
 */
public final class DetailRouter {

    private DetailRouter() {
    }

    public static EventBusHelper forKey(String manageKey) {
        return EventBusHelper.getInstance(manageKey);
    }

    public static EventBusHelper get(String manageKey) {
        return EventBusHelper.getInstance(manageKey);
    }

    /** 按名字接收页面事件、可被查询数据的视图 */
    public interface DataView {
        void refreshView(String action, Bundle bundle);

        Object getData(String key);

        boolean isValid();
    }
}
