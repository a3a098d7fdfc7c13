/*
 * Runnable that hands exposure reporting to the floor's dealMtaClpParam with a fixed event id.
 */
package com.jd.lib.productdetail.floor.businessfloors;

final class PromotionSaleExpoTask implements Runnable {
    final BusinessPromotionFloor floor;

    PromotionSaleExpoTask(BusinessPromotionFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        floor.dealMtaClpParam("Productdetail_SaleinfoExpo");
    }
}
