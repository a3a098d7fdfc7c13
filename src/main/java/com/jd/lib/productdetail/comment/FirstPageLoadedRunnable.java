/*
 * Applies the first page of comment data to the list fragment. It sets the good-rate display, the
 * default good-count text and logo, the test id used as the tracking tag, and the content fold
 * line count passed to the adapter. The header "current product" state is set only while it is
 * still empty. Both checkboxes are then initialized from it while the shared syncing flag keeps
 * their change listeners quiet.
 */
package com.jd.lib.productdetail.comment;

import android.text.TextUtils;

import com.jd.lib.productdetail.core.comment.entity.CommentData;

/**
 * 第一页到达：好评率、默认好评、“当前商品”状态、内容折叠行数
 */
final class FirstPageLoadedRunnable implements Runnable {

    final CommentListFragment fragment;
    final CommentData data;

    FirstPageLoadedRunnable(CommentListFragment fragment, CommentData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        if (data == null) {
            return;
        }
        CommentListFragment.showGoodRate(fragment, data.getIsShowGoodRate(), data.getGoodRate());
        fragment.defaultGoodCount = data.getDefaultGoodCountText();
        fragment.defaultGoodLogo = data.getDefaultGoodLogo();
        fragment.trackingTag = data.getTestId();
        fragment.adapterExtra = data.getContentFoldRowNum();
        if (fragment.adapter != null && !TextUtils.isEmpty(fragment.adapterExtra)) {
            try {
                // A NumberFormatException from the adapter resets adapterExtra to null.
                fragment.adapter.setMaxLines(fragment.adapterExtra);
            } catch (NumberFormatException e) {
                fragment.adapterExtra = null;
            }
        }
        // “当前商品”的展示状态每个商品只按服务端初始化一次，之后以用户勾选为准
        if (TextUtils.isEmpty(fragment.headerVisibleState) && fragment.currentSkuCheckBox != null
                && fragment.headerSkuCheckBox != null) {
            // A null server status becomes an empty string, which keeps this block eligible to run
            // again on a later first page.
            fragment.headerVisibleState = data.getCurrentSkuStatus() == null ? "" : data.getCurrentSkuStatus();
            // Raised around the initialization and reset in finally, so checkbox changes made by
            // initSkuCheckState are ignored by listeners that check syncing, even if
            // initialization throws.
            CurrentSkuCheckedListener.syncing = true;
            try {
                CommentListFragment.initSkuCheckState(fragment);
            } finally {
                CurrentSkuCheckedListener.syncing = false;
            }
        }
    }
}
