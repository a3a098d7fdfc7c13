/*
 * Runs the floor's requestNewProduct for the current product's skuId; mProduct must be non-null
 * when it runs.
 */
package com.jd.lib.productdetail.floor.businessfloors;

final class PlusBuyRequestTask implements Runnable {
    final BusinessPlusBuyFloor floor;

    PlusBuyRequestTask(BusinessPlusBuyFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        floor.requestNewProduct(floor.mProduct.skuId);
    }
}
