/*
 * Holds customer-service entry texts, icons and bubble data. The two checks decide whether the
 * shop-floor entry and the bottom-bar entry exist at all.
 */
package com.jd.lib.productdetail.core.entitys.shop;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 客服(咚咚)入口：店铺楼层的"联系客服"、底部栏的客服按钮和气泡提示，以及"全部商品"入口。
 */
public class PdShopChatInfoEntity implements Serializable {
    /** 店铺楼层里的客服入口 */
    public String shopText;
    public String shopIcon;
    /** 底部栏的客服按钮 */
    public String bottomText;
    public String bottomIcon;
    /** 客服按钮上的气泡 */
    public boolean isBubble;
    public String bubbleImg;
    public String tips;
    /** 店铺楼层里的"全部商品"入口 */
    public String allGoodText;
    public String allGoodIcon;

    /**
     * Depends only on shopText, so an icon with null or empty text still counts as no entry;
     * isHasBottomService applies the same rule to bottomText.
     */
    public boolean isHasShopService() {
        return !TextUtils.isEmpty(shopText);
    }

    public boolean isHasBottomService() {
        return !TextUtils.isEmpty(bottomText);
    }
}
