package com.jd.lib.productdetail.core.exposure;

/**
 * 一次曝光: 属于哪个商详页 (pdKey)、曝光类型与附加参数.
 * 楼层在显示到窗口时以 EventBusHelper.getManager(pdKey).postEvent(getEID(), event) 发出。
 */
public class PDExposureEvent {
    public String pdKey;
    /** PDExposureManager.EXPOSURE_* */
    public String type;
    /** 区块内的业务id，如评论列表的图片/视频串 */
    public String serviceId;
    public String outExposureExt;

    /** 接收曝光的一方在页面事件中的名字 */
    public String getEID() {
        return PDExposureManager.ACTION_NAME;
    }
}
