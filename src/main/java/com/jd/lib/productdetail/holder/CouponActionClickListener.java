/*
 * Handles a tap on a coupon's action button by picking one of four paths from the coupon entity,
 * then reporting that path to the holder with a code string from "0" to "3". An applicable coupon
 * is claimed, or login is started first. A coupon that is not applicable and not a finance coupon
 * opens a listing through the navigator for kind 1 or 3, and a shop page deep link for kind 2.
 */
package com.jd.lib.productdetail.holder;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.weltetia.common.login.LoginUserBase;

final class CouponActionClickListener implements View.OnClickListener {
    final PromotionLayerCouponItemViewHolder holder;
    final PDCouponCellEntity entity;

    CouponActionClickListener(PromotionLayerCouponItemViewHolder holder, PDCouponCellEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // A null entity does nothing. A coupon that is not applicable and is either a finance
        // coupon or of another kind also falls through with no action and no report.
        if (entity != null) {
            if (entity.applicability) {
                if (LoginUserBase.hasLogin()) {
                    holder.getCoupon(entity);
                } else {
                    holder.login();
                }
                // The "0" report runs whether or not the user was logged in, so it records the
                // tap, not a successful claim.
                holder.onGetCouponClick(entity, "0");
            } else if (entity.couponKind == 1 && !entity.isFinanceCoupon()) {
                ProductDetailNavigator.startFromSkuId(holder.context, entity.discountText,
                        "" + entity.batchId, holder.pageId);
                holder.onGetCouponClick(entity, "1");
            } else if (entity.couponKind == 2 && !entity.isFinanceCoupon()) {
                // Both IDs must be non-empty, or no page opens and no "2" report is sent.
                if (!TextUtils.isEmpty(holder.shopId) && !TextUtils.isEmpty(holder.venderId)) {
                    String shopUrl = String.format("openApp.jdMobile://virtual?params={\"sourceValue\":\"\",\"sourceType\":\"\",\"des\":\"jshopMain\",\"category\":\"jump\",\"jumpTab\":\"allProduct\",\"shopId\":\"%s\",\"venderId\":\"%s\"}", holder.shopId, holder.venderId);
                    if (!TextUtils.isEmpty(shopUrl)) {
                        AppJumpHelper.jumpByUrl(holder.context, shopUrl);
                        holder.onGetCouponClick(entity, "2");
                    }
                }
            } else if (entity.couponKind == 3 && !entity.isFinanceCoupon()) {
                ProductDetailNavigator.startFromSkuId(holder.context, entity.discountText,
                        "" + entity.batchId, holder.pageId);
                holder.onGetCouponClick(entity, "3");
            }
        }
    }
}
