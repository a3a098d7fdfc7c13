/*
 * Serializable video metadata with a duration, marks, share info and extra info; it reuses the
 * mark and share types nested in WareBusinessMaterVideoInfo, and the three isHas checks let
 * callers skip any optional part that is absent.
 */
package com.jd.lib.productdetail.core.entitys.topvideo;

import java.util.List;
import android.text.TextUtils;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessMaterVideoInfo;
import java.io.Serializable;

public class PDMasterVideoInfo implements Serializable {
    public String videoDuration;
    public List<WareBusinessMaterVideoInfo.VideoMark> videoMarkList;
    public WareBusinessMaterVideoInfo.VideoShare videoShare;
    public String extInfo;

    public boolean isHasMarkInfo() {
        return videoMarkList != null && !videoMarkList.isEmpty();
    }

    public boolean isHasShareInfo() {
        // A share object whose url is null or empty counts as no share info.
        return videoShare != null && !android.text.TextUtils.isEmpty(videoShare.url);
    }

    public boolean isHasExtInfo() {
        return !android.text.TextUtils.isEmpty(extInfo);
    }
}
