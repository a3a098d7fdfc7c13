package com.jd.lib.productdetail;

import com.jd.lib.productdetail.core.protocol.PrescriptionCountRequest;

/**
 * 登录后把套装商品加入请购单 (数量 1); 结果以 get_prescription_count_key 回到本页刷新数量.
 */
final class DrugListLoginRunnable implements Runnable {
    final ProductPacksListActivity activity;
    final String skuId;

    DrugListLoginRunnable(ProductPacksListActivity activity, String skuId) {
        this.activity = activity;
        this.skuId = skuId;
    }

    @Override
    public void run() {
        if (activity.isDestroy) {
            return;
        }
        PrescriptionCountRequest request = new PrescriptionCountRequest(activity.managerKey, "rxAddCart", String.valueOf(activity.mDrugBusinessId));
        request.setParams(skuId, 1, 1);
        activity.addHttpGroupWithNPSSetting(request.getHttpSetting());
    }
}
