/*
 * Opens the product's plus entity URL from the detail holder's context with no extra parameters;
 * mPlusEntity must be non-null when this runs.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.utils.JumpUtils;

final class PlusUrlOpenRunnable implements Runnable {
    final DetailHolder.DetailClickHandler holder;

    PlusUrlOpenRunnable(DetailHolder.DetailClickHandler holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        JumpUtils.openUrl(this.holder.detailHolder.context, null, this.holder.detailHolder.product.mPlusEntity.url);
    }
}
