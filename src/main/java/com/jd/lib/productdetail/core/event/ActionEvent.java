package com.jd.lib.productdetail.core.event;

/**
 * 打开弹层等动作事件: 一个事件名和它携带的数据 (数据为 Object[] 时按下标读取).
 * 商详页的 onEventMainThread(ActionEvent) 对收到的每个 ActionEvent 打开对应弹层, 所以只有打开弹层的动作以它 (或其子类) 发出;
 * 数据与通知以 EventMessage / PDEvent 发出.
 * 同一个值在各代代码里有不同的字段名: key/type/action/name/eventKey 都是事件名, data/value 都是数据.
 */
public class ActionEvent {
    public final String key;
    public final String type;
    public final String action;
    public final String name;
    public final String eventKey;
    public final Object data;
    public final Object value;
    /** 数据是 Object[] 时按下标读取的参数 (如弹层的标题、列表) */
    public final Object[] params;

    public ActionEvent(String key) {
        this(key, null);
    }

    public ActionEvent(String key, Object data) {
        this.key = key;
        this.type = key;
        this.action = key;
        this.name = key;
        this.eventKey = key;
        this.data = data;
        this.value = data;
        this.params = data instanceof Object[] ? (Object[]) data : null;
    }

    public String getKey() {
        return key;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{key=" + key + ", data=" + data + "}";
    }
}
