/*
 * Handles a tap on one general tag checkbox and keeps exactly one tag selected. It records the tag
 * as the fragment's current tab, sort type and tracking key. It switches picture mode when moving
 * to or from the picture tag, then asks the fragment to switch sort type. isTagLoading is raised
 * here and blocks further tag taps until it is cleared elsewhere.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

import com.jd.lib.productdetail.core.comment.entity.GeneralTagInfo;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 通用标签（全部、好评、中评、差评、有图、晒图…）：按标签类型切换排序
 */
final class GeneralTagClickListener implements View.OnClickListener {

    final CommentListFragment fragment;
    final CommentCheckBox tagBox;
    final String tagName;
    final GeneralTagInfo tagInfo;
    final String identification;
    final String type;

    GeneralTagClickListener(CommentListFragment fragment, CommentCheckBox tagBox, String tagName,
                            GeneralTagInfo tagInfo, String identification, String type) {
        this.fragment = fragment;
        this.tagBox = tagBox;
        this.tagName = tagName;
        this.tagInfo = tagInfo;
        this.identification = identification;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // 查询中不响应，还原勾选
        if (fragment.isTagLoading || fragment.isQuerying) {
            // The box ends up checked only if it is already the selected tag, so a rejected tap
            // leaves the visible selection unchanged.
            tagBox.setChecked(fragment.selectedTagBox == tagBox);
            return;
        }
        // Picture mode is keyed only on the identification string SHAITU.
        boolean isPicture = "SHAITU".equals(identification);
        boolean pictureChanged = isPicture != fragment.isPictureTab;
        // Tapping the selected tag again only keeps it checked, unless picture mode would change.
        if (fragment.selectedTagBox == tagBox && !pictureChanged) {
            tagBox.setChecked(true);
            return;
        }
        if (fragment.selectedTagBox != null && fragment.selectedTagBox != tagBox) {
            fragment.selectedTagBox.setChecked(false);
        }
        tagBox.setChecked(true);
        fragment.selectedTagBox = tagBox;
        fragment.currentTab = identification;
        fragment.lastCommentType = type;
        fragment.trackingKey = identification;
        fragment.isPictureTab = isPicture;
        fragment.setPictureMode(isPicture);
        // Raised before the sort switch, so taps arriving during the load are rejected by the
        // first check.
        fragment.isTagLoading = true;
        if (tagInfo != null && tagInfo.clickEventId != null) {
            JDMtaUtils.onClickWithPageId(fragment.activity, tagInfo.clickEventId, CommentListFragment.class.getName(),
                    tagInfo.clickEventParam, "Productdetail_Comment");
        }
        CommentListFragment.switchSortType(fragment, type, pictureChanged);
    }
}
