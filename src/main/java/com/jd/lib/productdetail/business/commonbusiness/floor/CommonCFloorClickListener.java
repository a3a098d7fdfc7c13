package com.jd.lib.productdetail.business.commonbusiness.floor;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.business.commonbusiness.entity.CommonCEntity;
import com.jd.lib.productdetail.core.utils.JumpUtils;

/**
 * 通用楼层C的点击：有跳转链接时打开
 */
final class CommonCFloorClickListener implements View.OnClickListener {
    final CommonCFloor floor;
    final CommonCEntity entity;

    CommonCFloorClickListener(CommonCFloor floor, CommonCEntity entity) {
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
