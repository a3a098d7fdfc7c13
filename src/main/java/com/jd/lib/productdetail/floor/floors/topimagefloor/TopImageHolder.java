/*
 * Wraps one adapter ViewHolder so that click helpers can reach it; ClickForwarder reads it through
 * its guard.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

/**
 * 一页主图的点击装配：页面建好后挂保护过的点击（ClickGuardRunnable），重新挂到窗口时直接挂点击（ApplyClickRunnable）
 */
final class TopImageHolder {
    final BusinessTopImageAdapter.ViewHolder viewHolder;

    TopImageHolder(BusinessTopImageAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
