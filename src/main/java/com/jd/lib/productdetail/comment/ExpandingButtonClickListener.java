/*
 * Follows the same flow as the content fragment's handler, but for the photo list fragment and
 * with no tracking event. It collapses the expanding button, then opens the question-and-answer
 * page with the sku and category ids.
 */
package com.jd.lib.productdetail.comment;

import android.os.Bundle;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

/**
 * 问答按钮：打开商品问答页
 */
final class ExpandingButtonClickListener implements View.OnClickListener {

    final CommentPhotoListFragment fragment;

    ExpandingButtonClickListener(CommentPhotoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns early when the fragment has no activity, before touching the button.
        if (fragment.activity == null) {
            return;
        }
        if (fragment.expandingButton != null) {
            fragment.expandingButton.expand(false);
        }
        Bundle bundle = new Bundle();
        bundle.putString("productId", fragment.sku);
        bundle.putString("category", fragment.categoryIds);
        DeepLinkCommonHelper.startActivityDirect(fragment.activity, "questionanswer", bundle);
    }
}
