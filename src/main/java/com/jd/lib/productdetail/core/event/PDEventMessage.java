/*
 * Named event with a payload and an optional manageKey; floors handle it through the PDEvent
 * branch of onEventMainThread.
 */
package com.jd.lib.productdetail.core.event;

/**
 * 带 manageKey 的商详页事件 (见 PDEvent).
 */
public class PDEventMessage extends PDEvent {

    public PDEventMessage(String key, Object data) {
        super(key, data);
    }

    public PDEventMessage(String key, Object data, String manageKey) {
        super(key, data, manageKey);
    }
}
