/*
 * One row of the promotion layer, built empty, with only a type, or through title() with a type
 * and a subtitle. Every data field and flag is public and is set directly on the row after it is
 * built.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.promotion.PdSuitEntry;

import java.io.Serializable;

/**
 * 优惠浮层的一行；type 决定行的样式(见 PreferentialGuideEntity.dealData)，只有对应的数据字段有值。
 */
public class PromotionLayerItemEntity implements Serializable {
    public int type;
    public String subTitle;
    public boolean isTag;
    public String iconCode;
    public WareBusinessWhiteBarEntity mWhiteBarInfoEntity;
    public PDCouponCellEntity mPdCouponCellEntity;
    public String batchId;
    public boolean applicability;
    public boolean personalCoupon;
    public boolean isSetTakenIcon;
    public WareBusinessPromotionGiftEntity mPromotionEntity;
    public WareBusinessGiftPools3C mWareBusinessGiftPools3C;
    public PdSuitEntry mPdSuitEntry;

    public PromotionLayerItemEntity() {
    }

    public PromotionLayerItemEntity(int type) {
        this.type = type;
    }

    /**
     * Factory for a heading row: it sets type and subTitle and leaves every data field null and
     * every flag false.
     */
    public static PromotionLayerItemEntity title(int type, String subTitle) {
        PromotionLayerItemEntity title = new PromotionLayerItemEntity(type);
        title.subTitle = subTitle;
        return title;
    }

    /**
     * False when no coupon is attached, so rows without a coupon never count as fans coupons;
     * otherwise the coupon's own check decides.
     */
    public boolean isFansCoupon() {
        return mPdCouponCellEntity != null && mPdCouponCellEntity.isFansCoupon();
    }
}
