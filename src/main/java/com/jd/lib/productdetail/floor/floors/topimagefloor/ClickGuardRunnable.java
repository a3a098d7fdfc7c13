package com.jd.lib.productdetail.floor.floors.topimagefloor;

import com.weltetia.jdsdk.image.JDFrescoUtils;

final class ClickGuardRunnable implements Runnable {
    final TopImageHolder h;

    ClickGuardRunnable(TopImageHolder holder) {
        h = holder;
    }

    @Override
    public final void run() {
        // While the adapter is destroyed or no-image mode is on, the current click listener is
        // left as it is.
        if (h.viewHolder.adapter.destroyed || JDFrescoUtils.needNoImage()) {
            return;
        }
        h.viewHolder.imageView.setOnClickListener(new ClickForwarder(this));
    }
}
