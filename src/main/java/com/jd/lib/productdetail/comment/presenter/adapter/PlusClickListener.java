/*
 * Logs a tap on the member badge with a category_skuId label and then, if the address given at
 * construction is non-empty, opens it through JumpUtils.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.comment.CommentListFragment;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * PLUS会员标识：打开PLUS介绍页
 */
final class PlusClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final String address;

    PlusClickListener(CommentListAdapter adapter, String address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        JDMtaUtils.onClickWithPageId(adapter.activity, "CommentsShare_PlusIcon", CommentListFragment.class.getName(),
                adapter.category + "_" + adapter.skuId, "Productdetail_Comment");
        if (!TextUtils.isEmpty(address)) {
            JumpUtils.jumpToUrl(adapter.activity, null, address);
        }
    }
}
