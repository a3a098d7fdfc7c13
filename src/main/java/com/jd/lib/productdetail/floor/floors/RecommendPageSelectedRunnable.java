/*
 * Runs after a recommend page settles and moves the pager at the edges so swiping appears to loop.
 */
package com.jd.lib.productdetail.floor.floors;

import android.support.v4.view.ViewPager;

/**
 * 推荐翻页停稳后的循环: 落在首位跳到倒数第二页, 落在末位跳到第一页
 */
class RecommendPageSelectedRunnable implements Runnable {
    final PDRecommendFloor floor;
    final int position;

    RecommendPageSelectedRunnable(PDRecommendFloor floor, int position) {
        this.floor = floor;
        this.position = position;
    }

    @Override
    public void run() {
        ViewPager pager = floor.getViewPager();
        if (!floor.mIsDestroy && pager != null && pager.getAdapter() != null) {
            // count is the last index. With 6 pages count is 5, so landing on 0 jumps to 4 and
            // landing on 5 jumps to 1.
            int count = pager.getAdapter().getCount() - 1;
            if (position == 0) {
                // Passing false skips the scroll animation for the jump.
                pager.setCurrentItem(count - 1, false);
            } else if (position == count) {
                pager.setCurrentItem(1, false);
            }
        }
    }
}
