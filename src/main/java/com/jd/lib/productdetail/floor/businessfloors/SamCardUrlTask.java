/*
 * Opens the floor's mSamEntity.boundCardUrl in the floor's context; mSamEntity must be non-null
 * when the task runs.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.JumpUtils;

final class SamCardUrlTask implements Runnable {
    final BusinessSamFloor floor;

    SamCardUrlTask(BusinessSamFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        JumpUtils.openUrl(floor.mContext, null, floor.mSamEntity.boundCardUrl);
    }
}
