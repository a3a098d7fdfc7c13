/*
 * Handles a tap on the floating question-and-answer button: it collapses the button, logs a click
 * event, and opens the question-and-answer page through a deep link with the product id and
 * category in a bundle.
 */
package com.jd.lib.productdetail.comment;

import android.os.Bundle;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.unification.uniwidget.UniQaExpandingButton;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 问答按钮：打开商品问答页
 */
final class QaButtonClickListener implements View.OnClickListener {

    final CommentListFragment fragment;
    final UniQaExpandingButton button;

    QaButtonClickListener(CommentListFragment fragment, UniQaExpandingButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Without a host activity the tap is ignored completely, so the button is not collapsed
        // and nothing is logged or opened.
        if (fragment.activity == null) {
            return;
        }
        button.expand(false);
        JDMtaUtils.onClickWithPageId(fragment.activity, "CommentsShare_QACircleBubble",
                CommentListFragment.class.getName(), fragment.category + "_" + fragment.sku, "Productdetail_Comment");
        Bundle bundle = new Bundle();
        bundle.putString("productId", fragment.sku);
        bundle.putString("category", fragment.category);
        DeepLinkCommonHelper.startActivityDirect(fragment.activity, "questionanswer", bundle);
    }
}
