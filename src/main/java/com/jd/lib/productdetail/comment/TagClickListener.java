/*
 * Handles a click on a general tag. It marks that tag as the only checked box and, when the tag
 * carries a click event id, passes that id with category and sku to onClickWithPageId. It then
 * reloads comments filtered by the tag type.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

import com.jd.lib.productdetail.comment.entity.GeneralTagInfo;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 通用标签：按标签类型重新查询
 */
final class TagClickListener implements View.OnClickListener {

    final CommentListContentFragment fragment;
    final CommentCheckBox item;
    final String type;
    final String identification;
    final GeneralTagInfo tagInfo;

    TagClickListener(CommentListContentFragment fragment, CommentCheckBox item, String type, String identification,
                     GeneralTagInfo tagInfo) {
        this.fragment = fragment;
        this.item = item;
        this.type = type;
        this.identification = identification;
        this.tagInfo = tagInfo;
    }

    @Override
    public void onClick(View v) {
        // While a query is running the click is undone: the box stays checked only if it is
        // already the fragment's current selection, so no second request starts.
        if (fragment.isQueryingComment) {
            item.setChecked(fragment.moreCheckBox == item);
            return;
        }
        TagFilterClickListener.select(fragment, item);
        if (tagInfo != null && tagInfo.clickEventId != null) {
            JDMtaUtils.onClickWithPageId(fragment.activity, tagInfo.clickEventId,
                    CommentListContentFragment.class.getName(), fragment.categoryIds + "_" + fragment.sku,
                    "Productdetail_Comment");
        }
        fragment.refreshWithParams(type, "");
    }
}
