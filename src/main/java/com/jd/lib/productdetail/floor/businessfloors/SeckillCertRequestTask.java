/*
 * Requests new product data for the sku in the floor's mBasicInfo, and does nothing when
 * mBasicInfo is null.
 */
package com.jd.lib.productdetail.floor.businessfloors;

final class SeckillCertRequestTask implements Runnable {
    final BusinessSeckillCertificationFloor floor;

    SeckillCertRequestTask(BusinessSeckillCertificationFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        if (floor.mBasicInfo != null) {
            floor.requestNewProduct(floor.mBasicInfo.skuId);
        }
    }
}
