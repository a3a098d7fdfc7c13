/*
 * Runs when posted after the detail page flips back, and only if the holder is not destroyed and
 * has a tab indicator; it then consumes the sticky Configuration event and has the indicator
 * recompute itself.
 */
package com.jd.lib.productdetail.holder;

import android.content.res.Configuration;

import com.jd.lib.productdetail.core.utils.EventBusHelper;

final class ConfigChangeRunnable implements Runnable {
    final DetailFlipListener flipListener;
    ConfigChangeRunnable(DetailFlipListener flipListener) {
        this.flipListener = flipListener;
    }

    @Override
    public void run() {
        if (!flipListener.holder.destroyed && flipListener.holder.tabIndicator != null) {
            // Removing the sticky event first means a later flip back won't schedule this task
            // again for the same change.
            EventBusHelper.getDefaultBus().removeStickyEvent(Configuration.class);
            flipListener.holder.tabIndicator.onChange();
        }
    }
}
