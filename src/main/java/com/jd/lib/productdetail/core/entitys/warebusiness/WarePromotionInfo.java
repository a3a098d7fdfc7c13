/*
 * Serializable promotion block: two WareBusinessPromotionNoticeEntity notices (benefitBeltInfo and
 * proSalesInfo), a 3C gift pool and an isBargain flag.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WarePromotionInfo implements Serializable {
    public WareBusinessPromotionNoticeEntity benefitBeltInfo;
    public WareBusinessGiftPools3C giftPool3C;
    public boolean isBargain;
    public WareBusinessPromotionNoticeEntity proSalesInfo;
}
