/*
 * A single static forwarder that returns EventBusHelper.getInstance(manageKey) for the given page
 * key. No instances can be made.
 */
package com.jd.lib.productdetail.core.utils;

/**
 * 旧版代码使用的事件入口名: 按 manageKey 取页面的 EventBusHelper.
 */
public final class PDLiveDataManager {

    private PDLiveDataManager() {
    }

    public static EventBusHelper getInstance(String manageKey) {
        return EventBusHelper.getInstance(manageKey);
    }
}
