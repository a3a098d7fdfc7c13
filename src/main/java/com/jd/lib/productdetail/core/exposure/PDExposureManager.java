/*
 * Holds the exposure type constants and maps each one to its tracking event id. All members are
 * static and the class cannot be instantiated.
 */
package com.jd.lib.productdetail.core.exposure;

/**
 * 商详区块曝光的类型与对应的埋点事件id（PDExposureEvent.getEID）。
 */
public final class PDExposureManager {

    /** 评论区域 */
    public static final int EXPOSURE_COMMENT = 1;
    /** 评论列表（带图片/视频的评论） */
    public static final int EXPOSURE_COMMENT_LIST = 2;
    /** 购买咨询入口 */
    public static final int EXPOSURE_CONSULT = 3;

    private PDExposureManager() {
    }

    /** The tracking event id of a type; unknown types have none. */
    public static String eventId(int type) {
        // Only the three constants map to ids; any other int, including 0, falls to the default
        // branch.
        switch (type) {
            case EXPOSURE_COMMENT:
                return "Productdetail_CommentFloorExpo";
            case EXPOSURE_COMMENT_LIST:
                return "Productdetail_CommentVideoExpo";
            case EXPOSURE_CONSULT:
                return "Productdetail_AdviseExpo";
            default:
                return "";
        }
    }
}
