/*
 * Serializable main-image video data. The three isHas checks treat a null or empty mark list, a
 * null share or an empty share url, and an empty extInfo as absent. PDMasterVideoInfo reuses the
 * nested VideoMark and VideoShare types.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 主图视频：封面、播放地址、时长、打点(videoMarkList)、分享和扩展信息。
 */
public class WareBusinessMaterVideoInfo implements Serializable {
    public String videoId;
    public String imageUrl;
    public String playUrl;
    public String videoDuration;
    public List<VideoMark> videoMarkList;
    public VideoShare videoShare;
    public String extInfo;

    public boolean isHasMarkInfo() {
        return videoMarkList != null && !videoMarkList.isEmpty();
    }

    public boolean isHasShareInfo() {
        // A share object whose url is null or empty counts as absent.
        return videoShare != null && !TextUtils.isEmpty(videoShare.url);
    }

    public boolean isHasExtInfo() {
        return !TextUtils.isEmpty(extInfo);
    }

    /** 视频打点：第 time 秒处的说明 */
    public static class VideoMark implements Serializable {
        public long time;
        public String text;
    }

    /** 视频分享 */
    public static class VideoShare implements Serializable {
        public String title;
        public String url;
    }
}
