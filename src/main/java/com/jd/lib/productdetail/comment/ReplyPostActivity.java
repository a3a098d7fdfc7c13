/*
 * Opens the reply list from the picture view: before the parent's onCreate runs, it writes the
 * picture's comment id, a numeric product id and a from-photo flag into the intent.
 */
package com.jd.lib.productdetail.comment;

import android.os.Bundle;

import com.jd.lib.productdetail.core.comment.entity.CooCommentPic;

/**
 * 从大图页回复评论：按图片所属评论打开回复列表与输入框，返回回复次数
 */
public class ReplyPostActivity extends CommentReplyListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only a CooCommentPic extra triggers the rewrite; any other intent passes through
        // unchanged.
        if (getIntent() != null && getIntent().getParcelableExtra("pic") instanceof CooCommentPic) {
            CooCommentPic pic = getIntent().getParcelableExtra("pic");
            getIntent().putExtra("commentId", pic.getGuid());
            getIntent().putExtra("productId", toLong(getIntent().getStringExtra("sku")));
            getIntent().putExtra("isFromCommentPhoto", true);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Parses a trimmed decimal long; null or unparsable input gives 0, so " 123 " gives 123 and
     * "12a" gives 0.
     */
    static long toLong(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
