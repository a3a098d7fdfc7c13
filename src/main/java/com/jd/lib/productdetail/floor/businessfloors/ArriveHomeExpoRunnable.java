/*
 * When run, sends one exposure event for the arrive-home floor, tagged with the product's SKU and
 * the entity's mtaParam, and passes the product object along as well.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.entitys.arrivehome.PdArriveHomeEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class ArriveHomeExpoRunnable implements Runnable {

    final BusinessArriveHomeFloor floor;
    final PdArriveHomeEntity entity;

    ArriveHomeExpoRunnable(BusinessArriveHomeFloor floor, PdArriveHomeEntity entity) {
        this.floor = floor;
        this.entity = entity;
    }

    @Override
    public final void run() {
        ProductDetailUtils.sendExposureData("Productdetail_JDhomeExpo", floor.mProduct.skuId, entity.mtaParam, floor.mProduct);
    }
}
