/*
 * Holds a comment-list row view by passing it straight to BaseViewHolder.
 */
package com.jd.lib.productdetail.comment.viewholder;

import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

public class CommentListViewHolder extends BaseViewHolder {

    public CommentListViewHolder(View itemView) {
        super(itemView);
    }
}
