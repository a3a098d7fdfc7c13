package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class ProductHistroyItem implements Serializable {
    public String imageUrl;
    public String jdPrice;
    public String name;
    public String priceLabel;
    public String skuId;
}
