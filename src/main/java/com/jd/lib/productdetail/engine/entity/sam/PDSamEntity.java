/*
 * Holds membership state, member price, card id, image and experience-card links and an area toast
 * for one product, plus a check that compares the replacement SKU id with the current one.
 */
package com.jd.lib.productdetail.engine.entity.sam;

import android.text.TextUtils;

/**
 * 双品通用-山姆
 */
public class PDSamEntity {
    /**
     * 是否山姆会员
     */
    public boolean isSamMember;
    /**
     * 是否为山姆会员商品
     */
    public boolean isSamCard;
    /**
     * 商品会员价
     */
    public String samPrice;
    /**
     * 山姆特殊处理--切换地址后变更为新的SkuId
     */
    public String samNewSku;
    /**
     * 卡Id
     */
    public String cardId;
    /**
     * 山姆绑定卡铺底图片链接
     */
    public String boundCardUrl;
    /**
     * 山姆权益介绍图片链接
     */
    public String samIntroduceUrl;
    /**
     * 山姆新增体验卡
     */
    public String experienceContent;
    /**
     * 山姆体验卡跳转链接
     */
    public String experienceLinkUrl;
    /**
     * 山姆区域toast
     */
    public String areaToast;

    /**
     * True only when samNewSku is non-empty and differs from mSkuId; for example, samNewSku "2"
     * with mSkuId "1" gives true, while a null or empty samNewSku always gives false.
     */
    public boolean isChangeArea(String mSkuId) {
        return !TextUtils.isEmpty(samNewSku) && !TextUtils.equals(samNewSku, mSkuId);
    }

}
