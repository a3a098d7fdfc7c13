/*
 * Handles a tap on one comment tag. It records a click when the view has tracking data, then turns
 * the tag into JSON and posts it through the floor's manage key as the product detail activity's
 * tag event.
 */
package com.jd.lib.productdetail.view.b;

import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCommentFloorContainer;

// 评论标签事件
class CommentTagClickListener implements View.OnClickListener {
    final BusinessCommentOldViewB commentView;
    final PdCommentInfo.CommentTag commentTag;

    CommentTagClickListener(BusinessCommentOldViewB outer, PdCommentInfo.CommentTag commentTag) {
        this.commentView = outer;
        this.commentTag = commentTag;
    }

    @Override
    public void onClick(View v) {
        // Without tracking data the click goes unrecorded, but the tag is still posted.
        if (this.commentView.mMtaEntity != null) {
            ProductDetailUtils
                    .onClick("Productdetail_CommentTag", String.valueOf(BusinessCommentFloorContainer.type), "com.jd.lib.productdetail.ProductDetailActivity", this.commentView.mMtaEntity.skuId, this.commentView.mMtaEntity.skuTag, this.commentView.mMtaEntity.shopId);
        }

        // The whole tag object goes out as a JSON string, not as the object itself.
        String tagJson = JDJSON.toJSON(this.commentTag).toString();
        EventBusHelper.forManageKey(this.commentView.mFloorData.mManageKey).post("pd_ProductDetailActivity", "pd_info_biaoqian", tagJson);
    }
}
