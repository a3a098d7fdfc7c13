/*
 * Moves the top-image pager to the item at image-list size minus mFillEndPos.
 */
package com.jd.lib.productdetail.floor.businessfloors;

final class SetPageRunnable implements Runnable {

    final BusinessTopImageFloor floor;

    SetPageRunnable(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    public final void run() {
        // For example, 5 images and an mFillEndPos of 1 select item 4.
        floor.mViewPager.setCurrentItem(floor.mImageList.size() - floor.mFillEndPos);
    }
}
