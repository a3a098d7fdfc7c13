package com.jd.lib.productdetail.core.exposure;

/**
<<<<<<< HEAD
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
=======
 * 一次曝光: 属于哪个商详页 (pdKey)、曝光类型与附加参数.
 */
public class PDExposureEvent {
    public String pdKey;
    public String type;
    public String outExposureExt;

    /** 接收曝光的一方在页面事件中的名字 */
    public String getEID() {
        return PDExposureManager.ACTION_NAME;
>>>>>>> framework-a
    }
}
