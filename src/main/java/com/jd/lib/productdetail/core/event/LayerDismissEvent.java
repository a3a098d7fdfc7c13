/*
 * Named dismiss event with a payload and an optional manageKey, delivered to floors as a PDEvent.
 */
package com.jd.lib.productdetail.core.event;

/**
 * 带 manageKey 的商详页事件 (见 PDEvent).
 */
public class LayerDismissEvent extends PDEvent {

    public LayerDismissEvent(String key, Object data) {
        super(key, data);
    }

    public LayerDismissEvent(String key, Object data, String manageKey) {
        super(key, data, manageKey);
    }
}
