package com.jd.lib.productdetail.comment.entity;

//商详评价通用标签内容
public class GeneralTagInfo extends BaseCommentTag {

    /**
     * Fields are public and read directly; this class has no accessors.
     */
    public String name;//标签文案显示内容
    public String count;//标签下的评论数量
    public String type;//标签的消息类型
    public String identification;//标签身份标识
    public String tagId;//标签id
    public String exposureEventId;//商详评价曝光事件id
    public String exposureEventParam;//商详评价曝光事件参数
    public String clickEventId;//商详评价点击事件id
    public String clickEventParam;//商详评价点击事件参数
}
