package com.jd.lib.productdetail.comment;

/**
 * 评论子页面（列表版评论、晒图宫格）与宿主之间的回调
 */
public interface CommentFragmentCallback {
}
