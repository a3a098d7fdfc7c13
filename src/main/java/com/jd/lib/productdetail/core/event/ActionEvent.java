package com.jd.lib.productdetail.core.event;

/**
 * 商详页事件的基类: 一个事件名和它携带的数据.
 * 事件经 EventBus 投递, 订阅父类型的方法也会收到子类事件 (EventMessage, PDEvent ...),
 * 所以弹层类事件无论以哪个类发出, 都会到达 onEventMainThread(ActionEvent).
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
