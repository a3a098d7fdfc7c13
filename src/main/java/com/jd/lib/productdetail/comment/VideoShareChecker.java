/*
 * Delegates count formatting to CommentFormatUtil.formatCount and adds no logic of its own.
 */
package com.jd.lib.productdetail.comment;

import com.jd.lib.productdetail.core.comment.util.CommentFormatUtil;

/**
 * 浏览数格式（列表版评论）
 */
public final class VideoShareChecker {

    private VideoShareChecker() {
    }

    public static String formatCount(String count) {
        return CommentFormatUtil.formatCount(count);
    }
}
