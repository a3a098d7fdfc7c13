/*
 * Handles a tap on the banner: it first logs a click with a label built from category, sku id and
 * the jShow type, then opens jumpUrl through JumpUtils when it is non-empty.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.comment.CommentListFragment;
import com.jd.lib.productdetail.core.comment.entity.JShowInfo;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 晒单主图活动横幅
 */
final class JShowBannerClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final String jumpUrl;
    final JShowInfo jShowInfo;

    JShowBannerClickListener(CommentListAdapter adapter, String jumpUrl, JShowInfo jShowInfo) {
        this.adapter = adapter;
        this.jumpUrl = jumpUrl;
        this.jShowInfo = jShowInfo;
    }

    @Override
    public void onClick(View v) {
        // For category "1", sku "100" and type 2 the label is "1_100_2"; the click is logged even
        // when no jump follows.
        JDMtaUtils.onClickWithPageId(adapter.activity, "CommentsShare_MainPics", CommentListFragment.class.getName(),
                adapter.category + "_" + adapter.skuId + "_" + jShowInfo.getjShowType(), "Productdetail_Comment");
        if (!TextUtils.isEmpty(jumpUrl)) {
            JumpUtils.jumpToUrl(adapter.activity, null, jumpUrl);
        }
    }
}
