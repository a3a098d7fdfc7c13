/*
 * Named event with a payload and an optional manageKey; floors receive it through the PDEvent
 * branch of onEventMainThread.
 */
package com.jd.lib.productdetail.core.event;

/**
 * 带 manageKey 的商详页事件 (见 PDEvent).
 */
public class FloorEvent extends PDEvent {

    public FloorEvent(String key, Object data) {
        super(key, data);
    }

    public FloorEvent(String key, Object data, String manageKey) {
        super(key, data, manageKey);
    }
}
