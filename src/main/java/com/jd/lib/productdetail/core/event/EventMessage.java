package com.jd.lib.productdetail.core.event;

/**
 * 带页面 manageKey 的事件. 所有商详页共用一条总线, 接收方按 manageKey 过滤出本页的事件.
 */
public class EventMessage extends ActionEvent {
    public final String manageKey;
    public final String managerKey;

    public EventMessage(String key, Object data) {
        this(key, data, null);
    }

    public EventMessage(String key, Object data, String manageKey) {
        super(key, data);
        this.manageKey = manageKey;
        this.managerKey = manageKey;
    }

    public String getManageKey() {
        return manageKey;
    }
}
