/*
 * Asks the floor to request the product again, using the sku id of its current mProduct.
 */
package com.jd.lib.productdetail.floor.floors;

/**
 * 登录成功后重新请求商品, 以取得登录用户的会员状态
 */
class OpenPlusLoginRunnable implements Runnable {
    final PDOpenPlusMemberFloor floor;

    OpenPlusLoginRunnable(PDOpenPlusMemberFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        floor.requestNewProduct(floor.mProduct.skuId);
    }
}
