package com.jd.lib.productdetail.floor.floors.topimagefloor;

final class ApplyClickRunnable implements Runnable {
    final TopImageHolder h;

    ApplyClickRunnable(TopImageHolder holder) {
        h = holder;
    }

    @Override
    public final void run() {
        if (h.viewHolder.imageView != null && h.viewHolder.clickListener != null) {
            h.viewHolder.imageView.setOnClickListener(h.viewHolder.clickListener);
        }
    }
}
