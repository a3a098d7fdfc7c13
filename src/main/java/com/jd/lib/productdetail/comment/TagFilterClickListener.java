/*
 * Handles a click on a comment tag by checking it alone and sending an event built from stand and
 * tagId. It then stores tagId and type in the presenter before querying again. The select helper
 * is shared with TagClickListener.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 评论标签：按标签筛选
 */
final class TagFilterClickListener implements View.OnClickListener {

    final CommentListContentFragment fragment;
    final CommentCheckBox item;
    final String tagId;
    final String type;
    final String stand;

    TagFilterClickListener(CommentListContentFragment fragment, CommentCheckBox item, String tagId, String type,
                           String stand) {
        this.fragment = fragment;
        this.item = item;
        this.tagId = tagId;
        this.type = type;
        this.stand = stand;
    }

    @Override
    public void onClick(View v) {
        // Same guard as in TagClickListener: during a running query, the box's check state reverts
        // to whether it is already the current selection.
        if (fragment.isQueryingComment) {
            item.setChecked(fragment.moreCheckBox == item);
            return;
        }
        select(fragment, item);
        JDMtaUtils.onClickWithPageId(fragment.activity, "CommentsShare_SemanticLable",
                CommentListContentFragment.class.getName(), stand + "@" + tagId,
                fragment.categoryIds + "_" + fragment.sku, "Productdetail_Comment");
        fragment.getPresenter().setTagParams(tagId, type);
        fragment.queryComments(false);
    }

    /**
     * 单选：取消其他标签的勾选
     */
    static void select(CommentListContentFragment fragment, CommentCheckBox item) {
        // Unchecks every other checked box in fragment.tagCheckBoxes, skipping null entries. It
        // then checks item and records it as fragment.moreCheckBox, which the query guards compare
        // against.
        for (CommentCheckBox box : fragment.tagCheckBoxes) {
            if (box != null && box != item && box.isChecked()) {
                box.setChecked(false);
            }
        }
        item.setChecked(true);
        fragment.moreCheckBox = item;
    }
}
