/*
 * Requests the product again for the current sku id, and does nothing when the floor has no
 * product.
 */
package com.jd.lib.productdetail.floor.floors;

/**
 * 登录成功后重新请求商品, 以取得实名认证后的状态
 */
class SeckillCertifyLoginRunnable implements Runnable {
    final PDSeckillCertificationFloor floor;

    SeckillCertifyLoginRunnable(PDSeckillCertificationFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        if (floor.mProduct != null) {
            floor.requestNewProduct(floor.mProduct.skuId);
        }
    }
}
