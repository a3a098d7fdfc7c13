package com.jd.lib.productdetail.entity.detailcomment;

/**
 * 评论中的图片信息
 */

public class PdCommentPictureInfo {
    /**
     * Both picture URLs stay null until assigned.
     */
    public String picURL;
    public String largePicURL;
}
