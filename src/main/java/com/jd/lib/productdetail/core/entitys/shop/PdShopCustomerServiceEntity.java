package com.jd.lib.productdetail.core.entitys.shop;

import java.io.Serializable;

/**
 * 店铺客服: 联系客服入口 (chatInfo)、"全部商品"客服跳转、客服电话
 */
public class PdShopCustomerServiceEntity implements Serializable {
    public PdShopChatInfoEntity chatInfo;
    public String allGoodJumpUrl;
    public String phone;
}
