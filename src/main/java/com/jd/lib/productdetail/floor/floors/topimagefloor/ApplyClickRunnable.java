/*
 * Deferred task that attaches the view holder's stored click listener to its image view, doing
 * nothing while either of them is still null.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

final class ApplyClickRunnable implements Runnable {
    final TopImageHolder holder;

    ApplyClickRunnable(TopImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.viewHolder.imageView != null && holder.viewHolder.clickListener != null) {
            holder.viewHolder.imageView.setOnClickListener(holder.viewHolder.clickListener);
        }
    }
}
