package com.jd.lib.productdetail.comment.holder;

/**
 * 评价页的holder：商详tab页持有它，切页与翻页时取用
 */
public class CommentHolder {
}
