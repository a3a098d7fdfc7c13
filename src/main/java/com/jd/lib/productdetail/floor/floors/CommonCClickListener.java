/*
 * Click handler for common floor C. When the floor can build a list view for the entity's layer,
 * it posts a layer event with that list and layer; otherwise the click does nothing.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;
import android.widget.ListView;

import com.jd.lib.productdetail.core.entitys.temp.CommonCTemplate;
import com.jd.lib.productdetail.core.event.ActionEvent;

/**
 * 通用楼层C的点击：有浮层明细时打开浮层
 */
final class CommonCClickListener implements View.OnClickListener {
    final PDCommonCFloor floor;
    final CommonCTemplate entity;

    CommonCClickListener(PDCommonCFloor floor, CommonCTemplate entity) {
        this.floor = floor;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        ListView listView = floor.getLayerListView(entity.layer);
        if (listView != null) {
            // Uses the same event key and payload layout as floor A's click.
            floor.getEventBus().post(new ActionEvent("action_event_layer_common_ac", new Object[]{listView, entity.layer}));
        }
    }
}
