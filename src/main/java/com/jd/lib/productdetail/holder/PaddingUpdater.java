/*
 * Gives the freight description enough right padding that its text stays clear of the freight
 * button beside it.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class PaddingUpdater implements Runnable {

    final DetailHolder holder;

    PaddingUpdater(DetailHolder holder) {
        this.holder = holder;
    }

    public final void run() {
        if (holder.plusFreightDesc == null || holder.plusFreightBtn == null) {
            return;
        }
        // getMeasuredWidth is 0 until the button has been measured, so this must run after layout.
        // A 120px button with 10dp at 30px gives 150px of right padding.
        int startPadding = holder.plusFreightBtn.getMeasuredWidth();
        holder.plusFreightDesc.setPadding(0, 0, startPadding + ProductDetailUtils.dp2px(10.0F), 0);
    }

}
