package com.jd.lib.productdetail.giftshopping;

/**
 * Scrolls the tab strip so the chosen tab's centre lines up with the centre of the screen.
 */
final class MoreTabScrollRunnable implements Runnable {

    final MoreTabView moreTabView;
    final int index;

    MoreTabScrollRunnable(MoreTabView component, int scrollIndex) {
        this.moreTabView = component;
        this.index = scrollIndex;
    }

    @Override
    public final void run() {
        if (moreTabView.container != null && index < moreTabView.container.getChildCount()) {
            int curTabLeft = moreTabView.container.getChildAt(index).getLeft() + moreTabView.container.getChildAt(index).getMeasuredWidth() / 2;
            int screenWidthHalf = moreTabView.getResources().getDisplayMetrics().widthPixels / 2;
            // Example: left 500 and width 200 give a centre of 600. On a 1080 px screen the offset
            // is 600 - 540 = 60. Zero or negative offsets scroll the strip back to the start.
            int moveL = curTabLeft - screenWidthHalf;
            if (moveL > 0) {
                moreTabView.scrollTo(moveL, 0);
            } else {
                moreTabView.scrollTo(0, 0);
            }
        }
    }
}
