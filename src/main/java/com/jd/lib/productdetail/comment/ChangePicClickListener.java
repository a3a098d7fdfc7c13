package com.jd.lib.productdetail.comment;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 有图/晒图切换：切换列表与宫格并选中对应标签
 */
final class ChangePicClickListener implements View.OnClickListener {

    final CommentListFragment fragment;

    ChangePicClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isQuerying || fragment.isTagLoading) {
            return;
        }
        fragment.isPictureTab = !fragment.isPictureTab;
        fragment.setPictureMode(fragment.isPictureTab);
        JDMtaUtils.onClickWithPageId(fragment.activity, "CommentsShare_ChangePic", CommentListFragment.class.getName(),
                fragment.category + "_" + fragment.sku + "_" + (fragment.isPictureTab ? 1 : 0), "Productdetail_Comment");
        fragment.applyTabSelection();
    }
}
