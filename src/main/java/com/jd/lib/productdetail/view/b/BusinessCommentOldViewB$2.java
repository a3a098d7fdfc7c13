package com.jd.lib.productdetail.view.b;

import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCommentFloorContainer;

// 评论标签事件
class BusinessCommentOldViewB$2 implements View.OnClickListener {
    final BusinessCommentOldViewB this$0;
    final PdCommentInfo.CommentTag val$commentTag;

    BusinessCommentOldViewB$2(BusinessCommentOldViewB outer, PdCommentInfo.CommentTag commentTag) {
        this.this$0 = outer;
        this.val$commentTag = commentTag;
    }

    /**
     * The click is reported only when mMtaEntity is set, but the tag event is always posted.
     */
    @Override
    public void onClick(View v) {
        if (this.this$0.mMtaEntity != null) {
            ProductDetailUtils
                    .onClick("Productdetail_CommentTag", String.valueOf(BusinessCommentFloorContainer.type), "com.jd.lib.productdetail.ProductDetailActivity", this.this$0.mMtaEntity.skuId, this.this$0.mMtaEntity.skuTag, this.this$0.mMtaEntity.shopId);
        }

        // The tag goes out as a JSON string on the bus scoped to this floor's mManageKey, so
        // receivers parse it back themselves.
        String tagJson = JDJSON.toJSON(this.val$commentTag).toString();
        EventBusHelper.forManageKey(this.this$0.mFloorData.mManageKey).post("pd_ProductDetailActivity", "pd_info_biaoqian", tagJson);
    }
}
