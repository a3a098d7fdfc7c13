/*
 * Opens a URL fixed at construction from the detail holder's context, with no extra parameters,
 * once the runnable is run.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.utils.JumpUtils;

final class UrlOpenRunnable implements Runnable {
    final DetailHolder.DetailClickHandler holder;
    final String url;

    UrlOpenRunnable(DetailHolder.DetailClickHandler holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        JumpUtils.openUrl(this.holder.detailHolder.context, null, this.url);
    }
}
