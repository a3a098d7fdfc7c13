/*
 * Opens the floor's bound-card URL when mSamEntity is set; with no entity it does nothing.
 */
package com.jd.lib.productdetail.floor.floors;

import com.jd.lib.productdetail.core.utils.JumpUtils;

/**
 * 登录后打开山姆会员卡绑卡页
 */
class SamTieCardLoginRunnable implements Runnable {
    final PDSamFloor floor;

    SamTieCardLoginRunnable(PDSamFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        if (floor.mSamEntity != null) {
            JumpUtils.openUrl(floor.mContext, null, floor.mSamEntity.boundCardUrl);
        }
    }
}
