package com.jd.lib.productdetail.comment;

/**
 * 评论列表适配器的数据来源
 */
public interface CommentDataCallback {
}
