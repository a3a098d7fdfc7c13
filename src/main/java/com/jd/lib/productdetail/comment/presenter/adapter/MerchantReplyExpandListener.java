/*
 * Copies the flag reported by each toggle of the merchant-reply text view into the comment via
 * setMerchantsTvIsCollapsed, so the state is kept on the data rather than on the recycled view.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.lib.productdetail.comment.ExpandTextView;
import com.jd.lib.productdetail.core.comment.entity.CooComment;

/**
 * 商家回复展开/收起
 */
final class MerchantReplyExpandListener implements ExpandTextView.OnToggleListener {

    final CommentListAdapter adapter;
    final CooComment comment;

    MerchantReplyExpandListener(CommentListAdapter adapter, CooComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onToggled(boolean expanded) {
        comment.setMerchantsTvIsCollapsed(expanded);
    }
}
