package com.jd.lib.productdetail.core.exposure;

/**
 * 曝光类型 (本构建不上报曝光, 页面上也没有登记曝光的接收方).
 */
public final class PDExposureManager {
    public static final String ACTION_NAME = "pd_PDExposureManager";
    public static final String EXPOSURE_COMMENT = "comment";
    public static final String EXPOSURE_COMMENT_LIST = "commentList";
    public static final String EXPOSURE_CONSULT = "consult";

    private PDExposureManager() {
    }
}
