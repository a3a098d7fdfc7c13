/*
 * Sends a to-info-page event to the detail activity over the event bus instance keyed by the
 * floor's manager key; whatever handles that event does the page switch.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.EventBusHelper;

/**
 * 点“上拉查看图文详情”：请本页打开详情页（同 businessfloors 的 PullUpDetailClickListener）
 */
final class PullUpClickListener implements View.OnClickListener {
    final PDPullUpShowDetailFloor floor;

    PullUpClickListener(PDPullUpShowDetailFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View view) {
        EventBusHelper.getInstance(floor.getManagerKey()).sendEvent("pd_ProductDetailActivity", "pd_ProductDetailActivity_toInfoPage");
    }
}
