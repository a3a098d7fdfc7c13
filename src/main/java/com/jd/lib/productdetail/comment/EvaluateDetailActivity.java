/*
 * Adjusts the launching intent before the reply-list parent activity starts. The guid of the first
 * picture in the serialized list is stored as commentId, and the product id string is converted to
 * a long productId.
 */
package com.jd.lib.productdetail.comment;

import android.os.Bundle;

import com.jd.lib.productdetail.core.comment.entity.CooCommentPic;

import java.util.ArrayList;

/**
 * 评价详情：按评论打开回复列表与输入框，返回回复次数
 */
public class EvaluateDetailActivity extends CommentReplyListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            Object pics = getIntent().getSerializableExtra(CommentConstant.EVALUATE_DETAIL_KEY);
            // Only the first element is examined; commentId is left as it was when the extra is
            // missing, empty or not a list of pictures.
            if (pics instanceof ArrayList && !((ArrayList) pics).isEmpty()
                    && ((ArrayList) pics).get(0) instanceof CooCommentPic) {
                getIntent().putExtra("commentId", ((CooCommentPic) ((ArrayList) pics).get(0)).getGuid());
            }
            getIntent().putExtra("productId",
                    ReplyPostActivity.toLong(getIntent().getStringExtra(CommentConstant.EVALUATE_PRODUCT_ID)));
        }
        // The extras are rewritten first, so they are already in place when the parent's onCreate
        // runs.
        super.onCreate(savedInstanceState);
    }
}
