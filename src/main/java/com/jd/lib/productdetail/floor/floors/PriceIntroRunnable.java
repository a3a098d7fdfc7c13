/*
 * Opens the price explanation for the floor's product, passing the price and id read at the moment
 * the runnable executes.
 */
package com.jd.lib.productdetail.floor.floors;

import com.jd.lib.productdetail.core.utils.MemberIntroHelper;

class PriceIntroRunnable implements Runnable {
    final PDInformationFloor floor;

    PriceIntroRunnable(PDInformationFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        MemberIntroHelper.openPriceIntro(floor.mContext, floor.mProduct.getJdPrice(), floor.mProduct.getId());
    }
}
