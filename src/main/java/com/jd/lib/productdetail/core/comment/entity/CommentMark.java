/*
 * Holds one review mark as public fields, with no logic.
 */
package com.jd.lib.productdetail.core.comment.entity;

/**
 * 评论打标
 */
public class CommentMark {
    public String position;
    public String type;
    // 图标地址
    public String iconUrl;
}
