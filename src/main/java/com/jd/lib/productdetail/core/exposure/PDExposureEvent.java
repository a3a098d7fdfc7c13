/*
 * Records one block exposure: the page key, an exposure type, a service id and extra tracking
 * text. getEID maps the type through PDExposureManager.eventId, so a type outside its constants
 * has no event id.
 */
package com.jd.lib.productdetail.core.exposure;

/**
 * 一次区块曝光：楼层在显示到窗口时发出（EventBusHelper.getManager(pdKey).postEvent(getEID(), event)）。
 */
public class PDExposureEvent {
    /** 商详页的 manageKey */
    public String pdKey;
    /** PDExposureManager.EXPOSURE_* */
    public int type;
    /** 区块内的业务id，如评论列表的图片/视频串 */
    public String serviceId;
    /** 埋点扩展参数（搜索词等） */
    public String outExposureExt;

    /** 埋点事件id */
    public String getEID() {
        return PDExposureManager.eventId(type);
    }
}
