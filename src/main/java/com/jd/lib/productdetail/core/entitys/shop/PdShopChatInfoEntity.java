package com.jd.lib.productdetail.core.entitys.shop;

import java.io.Serializable;

public class PdShopChatInfoEntity implements Serializable {
    public boolean isBubble;
    public String tips;
}
