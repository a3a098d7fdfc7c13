/*
 * Static aliases over EventBusHelper: forKey and getInstance both return the per-page helper for
 * manageKey, created on first use, while getBus and getEventBus both return the one EventBus
 * shared by every page.
 */
package com.jd.lib.productdetail.core.utils;

import de.greenrobot.event.EventBus;

/**
 * 旧版代码使用的事件入口名: 按 manageKey 取页面的 EventBusHelper, 或取共用总线.
 */
public final class DetailKeyManager {

    private DetailKeyManager() {
    }

    public static EventBusHelper forKey(String manageKey) {
        return EventBusHelper.getInstance(manageKey);
    }

    public static EventBusHelper getInstance(String manageKey) {
        return EventBusHelper.getInstance(manageKey);
    }

    public static EventBus getBus() {
        return EventBusHelper.getEventBus();
    }

    public static EventBus getEventBus() {
        return EventBusHelper.getEventBus();
    }
}
