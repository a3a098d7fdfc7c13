package com.jd.lib.productdetail.core.entitys.shop;

import java.io.Serializable;

public class PdShopChatInfoEntity implements Serializable {
    public boolean isBubble;
    public String tips;
    /** 店铺楼层的客服按钮: 文字/图标; 强化店铺时用 allGood* */
    public boolean hasShopService;
    public String shopText;
    public String shopIcon;
    public String allGoodText;
    public String allGoodIcon;
    /** 底部栏的客服按钮 */
    public boolean hasBottomService;
    public String bottomText;
    public String bottomIcon;
    public String bubbleImg;

    public boolean isHasShopService() {
        return hasShopService;
    }

    public boolean isHasBottomService() {
        return hasBottomService;
    }
}
