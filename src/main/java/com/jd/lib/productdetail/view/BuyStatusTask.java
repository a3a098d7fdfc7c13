/*
 * One step of the buy-status rotation: shows the next message and reposts itself until showNext
 * reports nothing left.
 */
package com.jd.lib.productdetail.view;

/**
 * 购买动态轮播：展示一条，过几秒再展示下一条
 */
final class BuyStatusTask implements Runnable {
    final PDBuyStatusView view;

    BuyStatusTask(PDBuyStatusView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.showNext()) {
            view.scheduleNext(this);
        }
    }
}
