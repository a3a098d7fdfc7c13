package com.jd.lib.productdetail.core.exposure;

/**
 * 一次曝光: 属于哪个商详页 (pdKey)、曝光类型与附加参数.
 */
public class PDExposureEvent {
    public String pdKey;
    public String type;
    public String outExposureExt;

    /** 接收曝光的一方在页面事件中的名字 */
    public String getEID() {
        return PDExposureManager.ACTION_NAME;
    }
}
