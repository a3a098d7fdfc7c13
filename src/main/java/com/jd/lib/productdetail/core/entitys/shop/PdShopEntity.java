/*
 * Wraps shop data behind null-safe checks, so callers can ask about chat, Jimi, promotions and
 * service info without testing shop or customerService first.
 */
package com.jd.lib.productdetail.core.entitys.shop;

import android.text.TextUtils;
import com.jd.lib.productdetail.core.entitys.PDShopTagEntity;
import java.io.Serializable;

public class PdShopEntity implements Serializable {
    /** 奢品服务(专属客服) */
    public boolean luxuryService;
    public CustomerService customerService;
    public PdShopInfoEntity shop;
    public String shopId;
    public PDShopTagEntity shopTag;

    /**
     * Builds the event string from shop.shopId, not from the top-level shopId. Shop id "100" with
     * true gives "100_1", a null shop with false gives "_0", and a shop whose shopId is null with
     * true gives "null_1".
     */
    public String getEventParam(boolean arg0) {
        return (shop == null ? "" : shop.shopId) + "_" + (arg0 ? "1" : "0");
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * hasChat and hasJimi both return false when shop is null, whatever the inner flags would say.
     */
    public boolean hasChat() {
        return shop != null && shop.hasChat;
    }

    public boolean hasJimi() {
        return shop != null && shop.hasJimi;
    }

    public boolean hasShop() {
        return shop != null;
    }

    /**
     * Needs both customerService and its chatInfo to be non-null.
     */
    public boolean hasShopChatInfo() {
        return customerService != null && customerService.chatInfo != null;
    }

    /**
     * True only for a non-empty promotion list; a null or empty list gives false.
     */
    public boolean isContainsRecoInfo() {
        return shop != null && shop.promotions != null && !shop.promotions.isEmpty();
    }

    public boolean isLuxuryService() {
        return luxuryService;
    }

    /** 客服信息和"全部商品"跳转 */
    public static class CustomerService implements Serializable {
        /** 专属客服电话 */
        public String phone;
        public PdShopChatInfoEntity chatInfo;
        public String allGoodJumpUrl;
    }
}
