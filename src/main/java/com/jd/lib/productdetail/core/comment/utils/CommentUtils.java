/*
 * Formats a comment count string by passing it unchanged to CommentFormatUtil.formatCount and
 * returning that result; the private constructor keeps the class from being instantiated.
 */
package com.jd.lib.productdetail.core.comment.utils;

import com.jd.lib.productdetail.core.comment.util.CommentFormatUtil;

/**
 * 评论标签数量格式
 */
public final class CommentUtils {

    private CommentUtils() {
    }

    public static String formatCount(String count) {
        return CommentFormatUtil.formatCount(count);
    }
}
