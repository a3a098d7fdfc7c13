/*
 * Serializable holder for one review as shown in a comment floor: counts, author details, text,
 * score, attached media, plus-member fields and tracking fields. It has no methods, so every value
 * is set and read directly on the public fields, and string flags such as plusAvailable and
 * isShowUserLevel are compared as text by their readers.
 */
package com.jd.lib.productdetail.entity.detailcomment;

import java.io.Serializable;

import java.util.List;

public class PdCommentItemInfo implements Serializable {
    public int praiseCnt;//评论点赞数
    public int replyCnt;//评论回复数
    public int userLevel;//用户等级
    public String jsonString;//commentBean--单条评论数据
    public String userImgUrl;
    public String userNickName;
    public String commentDate;//评论日期
    public String commentData;//评论内容
    public long commentId;
    public String orderType;
    public int commentType;
    public String commentScore;//评论评分
    /**
     * Media attached to the review, one PdCommentPictureInfo per picture or video.
     */
    public List<PdCommentPictureInfo> pictureInfoList;
    public String mProductAttr;//购买的商品属性
    public String plusAvailable;//plus会员类型：101、201，空或"0"为非plus
    public String plusAddress;//plus会员页地址
    public String plusLogoId;
    public String isShowUserLevel;//"1"时展示用户等级
    public String testId;//算法实验id，埋点用
    public int mCurPosition;//在楼层中的位置，埋点用，由楼层设置
}
