/*
 * Plain public-field holder for one top-level comment filter tag: its type, identifier, name,
 * count kept as a string, row and default flags, and click and exposure tracking ids with their
 * params.
 */
package com.jd.lib.productdetail.core.comment.entity;

/**
 * 一级标签
 *
 */

public class GeneralTagInfo {
    // 标签类别
    public String type;
    // 标识
    public String identification;
    // 标签名
    public String name;
    //  标签展示的评论数量
    public String count;
    public boolean isFirstRowTag;    //是否是第一行第一个tag
    public boolean isDefaultTag;    //是否是“全部”tag
    public boolean isShowZeroTag;

    public String clickEventId;
    public String clickEventParam;
    public String exposureEventId;
    public String exposureEventParam;
}
