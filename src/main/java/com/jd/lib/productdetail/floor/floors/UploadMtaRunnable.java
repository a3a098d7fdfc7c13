/*
 * Hands the sale-info exposure event id to the floor's dealMtaClpParam, which does the reporting.
 */
package com.jd.lib.productdetail.floor.floors;

/**
 * 促销楼层上屏后的曝光
 */
class UploadMtaRunnable implements Runnable {
    final PDPromotionFloor floor;

    UploadMtaRunnable(PDPromotionFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        floor.dealMtaClpParam("Productdetail_SaleinfoExpo");
    }
}
