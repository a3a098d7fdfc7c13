package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDShopTagEntity implements Serializable {
    public String shopMark;
    public String tagIcon;
}
