/*
 * Forwards the click, with the clicked view, to the listener of the holder's adapter. The listener
 * is looked up on each click, and when it is null the click is a no-op.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.view.View;

final class SmallImageClickListener implements View.OnClickListener {
    final SmallImageRecyclerAdapter.ImageViewHolder holder;
    final SmallImageRecyclerAdapter adapter;

    SmallImageClickListener(SmallImageRecyclerAdapter.ImageViewHolder holder, SmallImageRecyclerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.adapter.listener != null) {
            this.holder.adapter.listener.onClick(view);
        }
    }
}
