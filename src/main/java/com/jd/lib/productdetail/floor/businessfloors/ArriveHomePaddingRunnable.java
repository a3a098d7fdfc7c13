/*
 * Sets the right padding of the arrive-home service view to the width of the distance layout, so
 * the service text leaves room for it.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class ArriveHomePaddingRunnable implements Runnable {

    final BusinessArriveHomeFloor floor;

    ArriveHomePaddingRunnable(BusinessArriveHomeFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        if (floor.mIsDestroy) {
            return;
        }
        if (floor.distanceLayout != null && floor.arriveShopService != null) {
            int distanceWidth = floor.distanceLayout.getWidth();
            int distanceMargin;
            // getWidth() is 0 until the view has been laid out. In that case the padding falls
            // back to 71 dp; a layout that is 90 px wide gives 90 px of padding.
            if (distanceWidth == 0) {
                distanceMargin = ProductDetailUtils.dip2px(71.0f);
            } else {
                distanceMargin = distanceWidth;
            }
            floor.arriveShopService.setPadding(0, 0, distanceMargin, 0);
        }
    }
}
