/*
 * Deferred task that installs a ClickForwarder on the holder's image view. It skips this once the
 * adapter is destroyed or when JDFrescoUtils.needNoImage() returns true.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import com.weltetia.jdsdk.image.JDFrescoUtils;

final class ClickGuardRunnable implements Runnable {
    final TopImageHolder holder;

    ClickGuardRunnable(TopImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.viewHolder.adapter.destroyed || JDFrescoUtils.needNoImage()) {
            return;
        }
        holder.viewHolder.imageView.setOnClickListener(new ClickForwarder(this));
    }
}
