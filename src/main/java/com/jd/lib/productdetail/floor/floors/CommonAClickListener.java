/*
 * Click handler for common floor A. When the floor can build a list view for the entity's layer,
 * it posts a layer event on the floor's bus. Otherwise, if there is a jump URL and a context, it
 * jumps to that URL.
 */
package com.jd.lib.productdetail.floor.floors;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.jd.lib.productdetail.core.entitys.temp.CommonATemplate;
import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.utils.PDJumpUtils;

/**
 * 通用楼层A的点击：有浮层明细时打开浮层，否则有跳转链接时打开链接
 */
final class CommonAClickListener implements View.OnClickListener {
    final PDCommonAFloor floor;
    final CommonATemplate entity;

    CommonAClickListener(PDCommonAFloor floor, CommonATemplate entity) {
        this.floor = floor;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The layer takes priority over the jump URL when both are present.
        ListView listView = floor.getLayerListView(entity.layer);
        if (listView != null) {
            // The payload is an Object array holding the list view and then the layer, in that
            // order.
            floor.getEventBus().post(new ActionEvent("action_event_layer_common_ac", new Object[]{listView, entity.layer}));
        } else if (!TextUtils.isEmpty(entity.jumpUrl) && floor.mContext != null) {
            PDJumpUtils.jump(floor.mContext, null, entity.jumpUrl);
        }
    }
}
