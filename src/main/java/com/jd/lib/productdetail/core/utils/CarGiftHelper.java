/*
 * Replaces the car gift on a product detail entity and keeps giftPoolIdsSelect in step, so the old
 * gift's id leaves the selected list and the new gift's id joins it once.
 */
package com.jd.lib.productdetail.core.utils;

import android.text.TextUtils;

import com.jd.lib.productdetail.core.entitys.PDCarGiftEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

public final class CarGiftHelper {


    /**
     * 设置购车礼信息
     */
    public static void setCarGift(ProductDetailEntity productDetailEntity, PDCarGiftEntity carGiftEntity) {
        // The entity must not be null. The old id is removed only when the current gift has a
        // non-empty id and the list holds that id.
        if(productDetailEntity.mCarGiftEntity != null &&
           !TextUtils.isEmpty(productDetailEntity.mCarGiftEntity.giftSkuId) &&
           productDetailEntity.giftPoolIdsSelect != null &&
           productDetailEntity.giftPoolIdsSelect.contains(productDetailEntity.mCarGiftEntity.giftSkuId)) {
            //从已选者列表中清除已有购车礼品id
            productDetailEntity.giftPoolIdsSelect.remove(productDetailEntity.mCarGiftEntity.giftSkuId);
        }

        //先清空
        productDetailEntity.mCarGiftEntity = null;

        // A null gift, or a gift with an empty id, leaves mCarGiftEntity null, so the call just
        // clears it. Example: with gift A and list [A, B], setting gift C gives [B, C].
        if(carGiftEntity != null && !TextUtils.isEmpty(carGiftEntity.giftSkuId)) {
            productDetailEntity.mCarGiftEntity = carGiftEntity;

            // The contains check stops the id from being added twice, and a null list is not
            // touched.
            if(productDetailEntity.giftPoolIdsSelect != null &&
                    !productDetailEntity.giftPoolIdsSelect.contains(productDetailEntity.mCarGiftEntity.giftSkuId)) {
                //加入到已选者列表中
                productDetailEntity.giftPoolIdsSelect.add(productDetailEntity.mCarGiftEntity.giftSkuId);
            }
        }
    }
}
