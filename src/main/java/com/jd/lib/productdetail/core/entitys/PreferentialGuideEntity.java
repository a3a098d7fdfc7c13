/*
 * Turns the aggregated offer data into the flat row list of the offer layer. dealData walks the
 * sections in a fixed order: white bar, coupons split into can-take then can-use, then one
 * promotions block, and each section gets a title row only when it has rows. addCoupons and
 * addPromotions build the rows, copying coupon fields onto each row or wrapping each promotion
 * entity.
 */
package com.jd.lib.productdetail.core.entitys;

import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.PromotionLayerItemEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessGiftPools3C;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionGiftEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWhiteBarEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠聚合楼层(bpAggrePromo 的 preferentialGuide)：白条、优惠券和促销，点开后是优惠浮层。
 */
public class PreferentialGuideEntity implements Serializable {
    public String iconCode;
    public WareBusinessWhiteBarEntity whiteBarInfo;
    public List<PDCouponCellEntity> couponInfo;
    public WareBusinessPromotionEntity promotion;
    public WareBusinessGiftPools3C giftPool3C;

    /**
     * 浮层的行，按 BusinessPromotionLayerAdapter 的行类型：白条(标题 9 + 行 1)，可领的券(标题 11 + 行 2)，
     * 可用的券(标题 12 + 行 2)，促销(标题 10 + 活动 3、赠品 4、附件 5、plus 赠品 6、赠品池 7、套装 8)。
     */
    public ArrayList<PromotionLayerItemEntity> dealData(WareBusinessData skuData) {
        // Worked example: white bar available, two coupons of which one is applicable, and one
        // activity give title 9, row 1, title 11, row 2, title 12, row 2, title 10, row 3, eight
        // rows in all.
        ArrayList<PromotionLayerItemEntity> items = new ArrayList<>();
        // The white bar section needs ava to be true; an unavailable bar adds nothing, not even
        // its title.
        if (whiteBarInfo != null && whiteBarInfo.ava) {
            items.add(PromotionLayerItemEntity.title(9, null));
            PromotionLayerItemEntity row = new PromotionLayerItemEntity(1);
            row.mWhiteBarInfoEntity = whiteBarInfo;
            items.add(row);
        }
        if (couponInfo != null && !couponInfo.isEmpty()) {
            List<PDCouponCellEntity> canTake = new ArrayList<>();
            List<PDCouponCellEntity> canUse = new ArrayList<>();
            // Null coupons are dropped; applicability true sends a coupon to the can-use group and
            // false to the can-take group, each keeping the input order.
            for (PDCouponCellEntity coupon : couponInfo) {
                if (coupon != null) {
                    (coupon.applicability ? canUse : canTake).add(coupon);
                }
            }
            // Can-take coupons come before can-use ones; an empty group adds no title.
            addCoupons(items, 11, canTake);
            addCoupons(items, 12, canUse);
        }
        // Promotion rows are gathered in their own list first so the title row can be added only
        // when at least one row exists.
        ArrayList<PromotionLayerItemEntity> promotions = new ArrayList<>();
        if (promotion != null) {
            // Within the block the order is activity, gift, attach and plus gift, followed by the
            // gift pool and the suit.
            addPromotions(promotions, 3, promotion.activity);
            addPromotions(promotions, 4, promotion.gift);
            addPromotions(promotions, 5, promotion.attach);
            if (promotion.plusGiftInfo != null) {
                addPromotions(promotions, 6, promotion.plusGiftInfo.plusGift);
            }
        }
        // The gift pool becomes a single row holding the whole pool object, and only when it has
        // at least one pool.
        if (giftPool3C != null && giftPool3C.giftPools != null && !giftPool3C.giftPools.isEmpty()) {
            PromotionLayerItemEntity row = new PromotionLayerItemEntity(7);
            row.mWareBusinessGiftPools3C = giftPool3C;
            promotions.add(row);
        }
        // The suit row comes from the passed sku data, not from this entity, and needs a non-empty
        // suit list; a null skuData skips it.
        if (skuData != null && skuData.suit != null && !skuData.suit.getSuit().isEmpty()) {
            PromotionLayerItemEntity row = new PromotionLayerItemEntity(8);
            row.mPdSuitEntry = skuData.suit;
            promotions.add(row);
        }
        if (!promotions.isEmpty()) {
            // The title carries promotion.normalMark; when promotion is null and only a gift pool
            // or suit produced rows, the mark is null.
            items.add(PromotionLayerItemEntity.title(10, promotion == null ? null : promotion.normalMark));
            items.addAll(promotions);
        }
        return items;
    }

    private static void addCoupons(List<PromotionLayerItemEntity> items, int titleType, List<PDCouponCellEntity> coupons) {
        // An empty group returns before adding its title, so no header appears without rows.
        if (coupons.isEmpty()) {
            return;
        }
        items.add(PromotionLayerItemEntity.title(titleType, null));
        for (PDCouponCellEntity coupon : coupons) {
            // Besides keeping the coupon itself, the row gets its own copies of batchId,
            // applicability, personalCoupon and isSetTakenIcon.
            PromotionLayerItemEntity row = new PromotionLayerItemEntity(2);
            row.mPdCouponCellEntity = coupon;
            row.batchId = coupon.batchId;
            row.applicability = coupon.applicability;
            row.personalCoupon = coupon.personalCoupon;
            row.isSetTakenIcon = coupon.isSetTakenIcon;
            items.add(row);
        }
    }

    private static void addPromotions(List<PromotionLayerItemEntity> items, int type, List<WareBusinessPromotionGiftEntity> list) {
        // A null list adds nothing, and null entries inside a list are skipped.
        if (list == null) {
            return;
        }
        for (WareBusinessPromotionGiftEntity entity : list) {
            if (entity != null) {
                PromotionLayerItemEntity row = new PromotionLayerItemEntity(type);
                row.mPromotionEntity = entity;
                items.add(row);
            }
        }
    }
}
