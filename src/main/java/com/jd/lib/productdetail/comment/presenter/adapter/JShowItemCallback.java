/*
 * Sends a tap on any card image to the jShow title url, ignoring the tapped position, so every
 * image leads to the same page; no click is logged here, unlike the title bar listener.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.text.TextUtils;

import com.jd.lib.productdetail.core.comment.entity.JShowInfo;
import com.jd.lib.productdetail.core.utils.JumpUtils;

/**
 * 晒单主图卡片中的图片：与标题栏去同一页面
 */
final class JShowItemCallback implements CommentListJShowAdapter.OnJShowItemClickListener {

    final CommentListAdapter adapter;
    final JShowInfo jShowInfo;

    JShowItemCallback(CommentListAdapter adapter, JShowInfo jShowInfo) {
        this.adapter = adapter;
        this.jShowInfo = jShowInfo;
    }

    @Override
    public void onItemClick(int position) {
        if (!TextUtils.isEmpty(jShowInfo.getjShowTitleJumpUrl())) {
            JumpUtils.jumpToUrl(adapter.activity, null, jShowInfo.getjShowTitleJumpUrl());
        }
    }
}
