package com.jd.lib.productdetail.entity.detailcomment;

import java.util.List;

/**
 * commentId is a long; pictureInfoList stays null, not empty, when unassigned.
 */
public class PdCommentItemInfo {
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
    public int commentScore;//评论评分
    public List<PdCommentPictureInfo> pictureInfoList;
}
