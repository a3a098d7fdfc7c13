/* Stand-in for the platform class of the same name: the text of a player error code. */
package com.weltetia.common.unification.video.mta;

public class VideoErrorUtil {
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 0:
                return "";
            case -1004:
                return "网络错误";
            case -110:
                return "连接超时";
            case 1:
                return "未知错误";
            default:
                return "播放错误(" + errorCode + ")";
        }
    }
}
