/*
 * Logs the tap with a category_skuId label, then opens the "questionanswer" deep link directly,
 * passing the sku as productId and the category in a Bundle.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.os.Bundle;
import android.view.View;

import com.jd.lib.productdetail.comment.CommentListFragment;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 问答卡片“全部问答”：打开商品问答页
 */
final class QuestionMoreClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;

    QuestionMoreClickListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        JDMtaUtils.onClickWithPageId(adapter.activity, "CommentsShare_QAFrameMore", CommentListFragment.class.getName(),
                adapter.category + "_" + adapter.skuId, "Productdetail_Comment");
        // Both values are read from the adapter at click time, not when the listener was built.
        Bundle bundle = new Bundle();
        bundle.putString("productId", adapter.skuId);
        bundle.putString("category", adapter.category);
        DeepLinkCommonHelper.startActivityDirect(adapter.activity, "questionanswer", bundle);
    }
}
