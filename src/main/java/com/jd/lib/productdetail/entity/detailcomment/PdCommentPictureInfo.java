/*
 * Serializable holder for one image or video attached to a review, stored in
 * PdCommentItemInfo.pictureInfoList.
 */
package com.jd.lib.productdetail.entity.detailcomment;

import java.io.Serializable;

/**
 * 评论中的图片信息
 */

public class PdCommentPictureInfo implements Serializable {
    /**
     * Normal and large image addresses for this item.
     */
    public String picURL;
    public String largePicURL;
    /**
     * "1" 图片，"2" 视频；视频的 id、时长（秒）和播放地址
     */
    public String mediaType;
    public String mediaId;
    public String mediaLength;
    public String videoPlayAddress;
}
