/*
 * Lets a click handler schedule a reload of the detail holder as a Runnable.
 */
package com.jd.lib.productdetail.holder;

final class ReloadRunnable implements Runnable {
    final DetailHolder.DetailClickHandler holder;

    ReloadRunnable(DetailHolder.DetailClickHandler holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.holder.detailHolder.reload();
    }
}
