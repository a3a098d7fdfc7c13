package com.jd.lib.productdetail;

import com.jd.lib.productdetail.core.utils.JumpUtils;

/**
 * 处方药套装页的购物车图标: 登录后打开请购单页面.
 */
final class PrescriptionCartLoginRunnable implements Runnable {
    final ProductPacksListActivity activity;

    PrescriptionCartLoginRunnable(ProductPacksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isDestroy) {
            JumpUtils.openUrl(activity, "Saleinfo_GotoDrugList", activity.mDrugListUrl);
        }
    }
}
