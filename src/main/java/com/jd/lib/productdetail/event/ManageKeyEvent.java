/*
 * Defines a PDEvent subtype whose three constructors pass the key, optional data and optional
 * manage key straight through to PDEvent, adding no state of their own.
 */
package com.jd.lib.productdetail.event;

import com.jd.lib.productdetail.core.event.PDEvent;

/**
 * 旧版视图使用的商详页事件; 它也是 PDEvent, 所以处理 PDEvent / EventMessage 的一方同样收到.
 */
public class ManageKeyEvent extends PDEvent {

    public ManageKeyEvent(String key) {
        super(key);
    }

    public ManageKeyEvent(String key, Object data) {
        super(key, data);
    }

    public ManageKeyEvent(String key, Object data, String manageKey) {
        super(key, data, manageKey);
    }
}
