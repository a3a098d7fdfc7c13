/*
 * Click handler for the question-and-answer bubble in the comment list content fragment. It
 * collapses the expand button and sends a click tracking event. It then opens the
 * question-and-answer page through the deep-link helper, passing productId and category.
 */
package com.jd.lib.productdetail.comment;

import android.os.Bundle;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 问答按钮：打开商品问答页
 */
final class ExpandButtonClickListener implements View.OnClickListener {

    final CommentListContentFragment fragment;

    ExpandButtonClickListener(CommentListContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Once the fragment has no activity, nothing happens at all, not even the collapse or the
        // tracking.
        if (fragment.activity == null) {
            return;
        }
        if (fragment.expandButton != null) {
            fragment.expandButton.expand(false);
        }
        // The tracking parameter is categoryIds and sku joined by an underscore.
        JDMtaUtils.onClickWithPageId(fragment.activity, "CommentsShare_QACircleBubble",
                CommentListContentFragment.class.getName(), fragment.categoryIds + "_" + fragment.sku,
                "Productdetail_Comment");
        Bundle bundle = new Bundle();
        bundle.putString("productId", fragment.sku);
        bundle.putString("category", fragment.categoryIds);
        DeepLinkCommonHelper.startActivityDirect(fragment.activity, "questionanswer", bundle);
    }
}
