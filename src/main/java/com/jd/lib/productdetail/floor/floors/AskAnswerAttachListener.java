/*
 * Runnable that sends the Q&A entrance exposure event when run, built from the floor's product and
 * its click parameter.
 */
package com.jd.lib.productdetail.floor.floors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 问答入口上屏后的曝光: 参数为 sku_二级类目
 */
class AskAnswerAttachListener implements Runnable {
    final PDAskAnswerFloor floor;

    AskAnswerAttachListener(PDAskAnswerFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        // Without a product, no event is sent.
        if (floor.mProduct == null) {
            return;
        }
        // For sku 100 in level-2 category 670, the value sent is "100_670".
        ProductDetailUtils.sendExposureData("Productdetail_QAEntranceExpo",
                floor.mProduct.skuId + "_" + floor.mProduct.getCategroyId(2), floor.clpParam, floor.mProduct);
    }
}
