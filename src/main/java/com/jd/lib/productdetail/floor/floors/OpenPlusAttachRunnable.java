/*
 * Sends the plus-guide exposure event with the sku id and the member status given at construction.
 * Nothing is sent when the floor has no product.
 */
package com.jd.lib.productdetail.floor.floors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 开通 plus 会员楼层上屏后的曝光, 参数为会员状态
 */
class OpenPlusAttachRunnable implements Runnable {
    final PDOpenPlusMemberFloor floor;
    /**
     * Passed unchanged as the exposure's parameter.
     */
    final String status;

    OpenPlusAttachRunnable(PDOpenPlusMemberFloor floor, String status) {
        this.floor = floor;
        this.status = status;
    }

    @Override
    public void run() {
        if (floor.mProduct != null) {
            ProductDetailUtils.sendExposureData("Productdetail_PlusGuideExpo", floor.mProduct.skuId, status, floor.mProduct);
        }
    }
}
