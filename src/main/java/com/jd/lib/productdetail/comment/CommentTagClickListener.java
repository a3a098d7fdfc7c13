/*
 * Handles a tap on a semantic tag. It keeps a single tag box checked, switches the fragment to
 * that tag's filter, leaves picture mode, logs the click and queries comments by tag.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

import com.jd.lib.productdetail.comment.entity.CommentTagInfo;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 语义标签：按标签筛选评论
 */
final class CommentTagClickListener implements View.OnClickListener {

    final CommentListFragment fragment;
    final String type;
    final String stand;
    final String tagId;
    final String keyWord;
    final CommentCheckBox tagBox;
    final CommentTagInfo tagInfo;
    final String label;

    CommentTagClickListener(CommentListFragment fragment, String type, String stand, String tagId, String keyWord,
                            CommentCheckBox tagBox, CommentTagInfo tagInfo, String label) {
        this.fragment = fragment;
        this.type = type;
        this.stand = stand;
        this.tagId = tagId;
        this.keyWord = keyWord;
        this.tagBox = tagBox;
        this.tagInfo = tagInfo;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // While a tag or list query runs the tap is undone: the box ends up checked only if it was
        // already the selected one.
        if (fragment.isTagLoading || fragment.isQuerying) {
            tagBox.setChecked(fragment.selectedTagBox == tagBox);
            return;
        }
        // Tapping the selected tag again keeps it checked and starts no new query.
        if (fragment.selectedTagBox == tagBox) {
            tagBox.setChecked(true);
            return;
        }
        if (fragment.selectedTagBox != null) {
            fragment.selectedTagBox.setChecked(false);
        }
        tagBox.setChecked(true);
        fragment.selectedTagBox = tagBox;
        fragment.currentTab = label;
        fragment.lastCommentType = type;
        fragment.trackingKey = tagId;
        // The tracking parameter joins stand and keyword with @, e.g. stand 1 and keyword good
        // give 1@good.
        fragment.trackingParam = stand + "@" + keyWord;
        fragment.isPictureTab = false;
        fragment.setPictureMode(false);
        // While isTagLoading is set, further taps are undone by the check at the top.
        fragment.isTagLoading = true;
        JDMtaUtils.onClickWithPageId(fragment.activity, "CommentsShare_SemanticLable", CommentListFragment.class.getName(),
                stand + "@" + tagId + "@" + keyWord, fragment.category + "_" + fragment.sku, "Productdetail_Comment");
        CommentListFragment.filterByTag(fragment, tagId, type);
    }
}
