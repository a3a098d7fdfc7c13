/*
 * Named action with a payload: a plain ActionEvent subtype without a manageKey.
 */
package com.jd.lib.productdetail.core.event;

/**
 * 打开弹层等动作事件, 由商详页的 onEventMainThread(ActionEvent) 处理.
 */
public class PDLayerEvent extends ActionEvent {

    public PDLayerEvent(String key, Object data) {
        super(key, data);
    }
}
