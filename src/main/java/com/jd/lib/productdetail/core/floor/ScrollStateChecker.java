/*
 * Runnable that calls supportContent(false) on its floor when it runs, unless the floor was
 * destroyed.
 */
package com.jd.lib.productdetail.core.floor;

/**
 * 列表停止滚动后，把快照换回真实内容
 */
final class ScrollStateChecker implements Runnable {
    final BaseFloor floor;

    ScrollStateChecker(BaseFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        if (!floor.mIsDestroy) {
            floor.supportContent(false);
        }
    }
}
