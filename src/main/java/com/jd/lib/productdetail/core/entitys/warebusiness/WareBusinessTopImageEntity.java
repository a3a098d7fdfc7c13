/*
 * Serializable main-image floor data built from three nested holders. Only VideoControl computes
 * anything: it decides from its masterVideo whether a playable video exists.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import android.text.TextUtils;
import java.io.Serializable;
import java.util.List;

/**
 * 主图楼层(bpMainImage)数据：图片、3D、AR、视频和销量/纸书角标。
 */
public class WareBusinessTopImageEntity implements Serializable {
    public String ARType;
    public WareBusinessArMakeUpEntity arMakeup;
    public List<String> imgUrls;
    public boolean isShowAR;
    public MaxSales maxSales;
    public PaperBook paperBook;
    public boolean threeDSwitch;
    public VideoControl videoControl;


    /**
     * Holds only the head string for the sales badge.
     */
    public static class MaxSales implements Serializable {
        public String head;
    }

    /**
     * Holds two URLs, canReadUrl and readUrl, for the paper book badge.
     */
    public static class PaperBook implements Serializable {
        public String canReadUrl;
        public String readUrl;
    }

    public static class VideoControl implements Serializable {
        public boolean autoPlay;
        public WareBusinessMaterVideoInfo masterVideo;
        public boolean optimize;

        /**
         * True only when masterVideo is present and its playUrl is non-empty. autoPlay and
         * optimize play no part, so a video object without a playUrl counts as no video.
         */
        public boolean isHasMasterVideo() {
            return masterVideo != null && !android.text.TextUtils.isEmpty(masterVideo.playUrl);
        }

    }
}
