package com.jd.lib.productdetail.core.event;

/**
 * 商详页内部事件. 它也是 EventMessage: 协议 (如 lv) 以 PDEvent 发出的结果同样送到 onEventMainThread(EventMessage).
 */
public class PDEvent extends EventMessage {

    public PDEvent(String key) {
        this(key, null, null);
    }

    public PDEvent(String key, Object data) {
        this(key, data, null);
    }

    public PDEvent(String key, Object data, String manageKey) {
        super(key, data, manageKey);
    }
}
