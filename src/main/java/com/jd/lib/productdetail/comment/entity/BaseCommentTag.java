package com.jd.lib.productdetail.comment.entity;

/**
 * 评论Tag
 */
public abstract class BaseCommentTag {

}
