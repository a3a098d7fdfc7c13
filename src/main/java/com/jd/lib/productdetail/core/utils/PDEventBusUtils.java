/*
 * Static forwarder that returns EventBusHelper.getEventBus(); the private constructor prevents
 * instances.
 */
package com.jd.lib.productdetail.core.utils;

import de.greenrobot.event.EventBus;

/**
 * 商详页共用的事件总线 (同 EventBusHelper.getEventBus()).
 */
public final class PDEventBusUtils {

    private PDEventBusUtils() {
    }

    public static EventBus getEventBus() {
        return EventBusHelper.getEventBus();
    }
}
