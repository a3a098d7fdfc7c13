/*
 * Click handler for a common G template row; it opens the model's jumpUrl in the floor's context.
 */
package com.jd.lib.productdetail.floor.floors;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.entitys.temp.CommonGTemplate;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 通用楼层G整行的点击：有跳转链接时打开
 */
final class PlayerResumeTask implements View.OnClickListener {
    final PDCommonGFloor floor;
    final CommonGTemplate model;

    PlayerResumeTask(PDCommonGFloor floor, CommonGTemplate model) {
        this.floor = floor;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the model is null, when jumpUrl is null or empty, or when
        // ProductDetailUtils.canClick() returns false.
        if (model == null || TextUtils.isEmpty(model.jumpUrl) || !ProductDetailUtils.canClick()) {
            return;
        }
        JumpUtils.openUrl(floor.mContext, null, model.jumpUrl);
    }
}
