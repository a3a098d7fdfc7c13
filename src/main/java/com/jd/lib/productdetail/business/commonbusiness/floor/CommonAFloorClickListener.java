package com.jd.lib.productdetail.business.commonbusiness.floor;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.business.commonbusiness.entity.CommonAEntity;
import com.jd.lib.productdetail.core.utils.JumpUtils;

/**
 * 通用楼层A的点击：有跳转链接时打开
 */
final class CommonAFloorClickListener implements View.OnClickListener {
    final CommonAFloor floor;
    final CommonAEntity entity;

    CommonAFloorClickListener(CommonAFloor floor, CommonAEntity entity) {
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
