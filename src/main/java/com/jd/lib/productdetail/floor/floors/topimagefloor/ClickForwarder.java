/*
 * Forwards a tap to the ViewHolder's stored click listener, reaching the holder through the
 * guard's holder; the tap is dropped once the adapter is destroyed or when no listener is set.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.view.View;

/**
 * 加载失败的主图的点击：页面未销毁时仍交给主图点击（进大图）
 */
final class ClickForwarder implements View.OnClickListener {
    final ClickGuardRunnable guard;

    ClickForwarder(ClickGuardRunnable guard) {
        this.guard = guard;
    }

    @Override
    public void onClick(View v) {
        BusinessTopImageAdapter.ViewHolder holder = guard.holder.viewHolder;
        if (!holder.adapter.destroyed && holder.clickListener != null) {
            holder.clickListener.onClick(v);
        }
    }
}
