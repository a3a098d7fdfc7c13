/*
 * Keeps a looping pager in range by jumping to an inner page without animation when either end
 * page is reached, as long as the floor is not destroyed.
 */
package com.jd.lib.productdetail.floor.businessfloors;

final class RecommendBFloorPageTask implements Runnable {
    final BusinessRecommendBFloor floor;
    final int position;

    RecommendBFloorPageTask(BusinessRecommendBFloor floor, int position) {
        this.floor = floor;
        this.position = position;
    }

    @Override
    public final void run() {
        if (!floor.mIsDestroy && floor.mRecommendPager != null) {
            // count is the last adapter index. For example, with 6 pages (indices 0 to 5),
            // position 0 jumps to 4, position 5 jumps to 1, and any other position is left alone.
            int count = floor.mRecommendPager.getAdapter().getCount() - 1;
            if (position == 0) {
                floor.mRecommendPager.setCurrentItem(count - 1, false);
            } else if (position == count) {
                floor.mRecommendPager.setCurrentItem(1, false);
            }
        }
    }
}
