package com.jd.lib.productdetail.business.commonbusiness.floor;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.business.commonbusiness.entity.CommonBEntity;
import com.jd.lib.productdetail.core.utils.JumpUtils;

/**
 * 通用楼层B的点击：有跳转链接时打开
 */
final class CommonBFloorClickListener implements View.OnClickListener {
    final CommonBFloor floor;
    final CommonBEntity entity;

    CommonBFloorClickListener(CommonBFloor floor, CommonBEntity entity) {
        this.floor = floor;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (entity != null && !TextUtils.isEmpty(entity.jumpUrl) && floor.mContext != null) {
            JumpUtils.jump(floor.mContext, null, entity.jumpUrl);
        }
    }
}
