/*
 * Click handler for common floor B that opens the entity's jump URL.
 */
package com.jd.lib.productdetail.floor.floors;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.entitys.temp.CommonBTemplate;
import com.jd.lib.productdetail.core.utils.PDJumpUtils;

/**
 * 通用楼层B的点击：有跳转链接时打开
 */
final class CommonBClickListener implements View.OnClickListener {
    final PDCommonBFloor floor;
    final CommonBTemplate entity;

    CommonBClickListener(PDCommonBFloor floor, CommonBTemplate entity) {
        this.floor = floor;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A null entity, an empty URL or a missing context makes the click do nothing.
        if (entity != null && !TextUtils.isEmpty(entity.jumpUrl) && floor.mContext != null) {
            PDJumpUtils.jump(floor.mContext, null, entity.jumpUrl);
        }
    }
}
