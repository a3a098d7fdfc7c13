/*
 * On a tag tap, reports a click carrying the container's static type when tracking data exists. It
 * then serializes the tag to JSON and posts it to the detail activity through the event helper
 * keyed by the floor's manage key.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 评论楼层标签事件监听器
 */
final class CommentTagClickListener implements View.OnClickListener {
    final CommentFloorHolder container;
    final PdCommentInfo.CommentTag tag;

    CommentTagClickListener(CommentFloorHolder container, PdCommentInfo.CommentTag tag) {
        this.container = container;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {

        if (container.mtaEntity != null) {
            ProductDetailUtils.onClick("Productdetail_CommentTag",
                    String.valueOf(BusinessCommentFloorContainer.type),
                    "com.jd.lib.productdetail.ProductDetailActivity", container.mtaEntity.skuId,
                    container.mtaEntity.skuTag, container.mtaEntity.shopId);
        }
        // The post happens even without tracking data, and the receiver gets the tag as a JSON
        // string, not as the object.
        String stringTag = JDJSON.toJSON(tag).toString();
        EventBusHelper.getInstance(container.floorData.mManageKey).postEvent("pd_ProductDetailActivity",
                "pd_info_biaoqian", stringTag);

    }

}
