/*
 * Named data or notice event that carries an optional manageKey. Every name field mirrors key,
 * value mirrors data, and managerKey mirrors manageKey, all set once in the constructor.
 */
package com.jd.lib.productdetail.core.event;

/**
 * 带页面 manageKey 的数据/通知事件. 所有商详页共用一条总线, 接收方按 manageKey 过滤出本页的事件.
 * 它与打开弹层的 ActionEvent 是两类事件: 订阅 ActionEvent 的一方 (打开弹层) 收不到它.
 * 同一个值在各代代码里有不同的字段名: key/type/action/name/eventKey 都是事件名, data/value 都是数据.
 */
public class EventMessage {
    public final String key;
    public final String type;
    public final String action;
    public final String name;
    public final String eventKey;
    public final Object data;
    public final Object value;
    /**
     * A null manageKey means the event is for every page: PDBaseFloor drops an event only when
     * this key is set and differs from its own.
     */
    public final String manageKey;
    public final String managerKey;

    /**
     * Passes a null manageKey, so the event reaches floors on every page.
     */
    public EventMessage(String key, Object data) {
        this(key, data, null);
    }

    public EventMessage(String key, Object data, String manageKey) {
        this.key = key;
        this.type = key;
        this.action = key;
        this.name = key;
        this.eventKey = key;
        this.data = data;
        this.value = data;
        this.manageKey = manageKey;
        this.managerKey = manageKey;
    }

    public String getKey() {
        return key;
    }

    public Object getData() {
        return data;
    }

    public String getManageKey() {
        return manageKey;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{key=" + key + ", data=" + data + ", manageKey=" + manageKey + "}";
    }
}
