/*
 * Sends a buy-pack exposure event with the sku id, an empty middle value, the shop id and the sku
 * tag. Nothing is sent when the floor has no product.
 */
package com.jd.lib.productdetail.floor.floors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 套装楼层上屏后的曝光
 */
class SuitAttachAction implements Runnable {
    final PDPromoSuitFloor floor;

    SuitAttachAction(PDPromoSuitFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        if (floor.mProduct != null) {
            ProductDetailUtils.sendMtaData("Productdetail_BuypackExpo",
                    floor.mProduct.skuId, "", floor.mProduct.getShopId(), floor.mProduct.getSkuTag());
        }
    }
}
