/*
 * One video review as shown in a list: video address, url, cover and length, the review id, text
 * and score, and the reviewer's name, avatar and level fields. mCurPosition is an int position
 * stored on the item. Values such as the score are kept as strings.
 */
package com.jd.lib.productdetail.core.entitys.detailcomment;

import java.io.Serializable;

public class PDCommentVideoItemInfo implements Serializable {
    public String commentData;
    public String commentId;
    public String commentScore;
    public String isShowUserLevel;
    public String largeVideoImgUrl;
    public int mCurPosition;
    public String mProductAttr;
    public String plusAddress;
    public String plusAvailable;
    public String plusLogoId;
    public String sku;
    public String testId;
    public String userImgUrl;
    public String userLevel;
    public String userNickName;
    public String videoPlayAddress;
    public String videoTime;
    public String videoUrl;
}
