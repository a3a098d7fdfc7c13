/*
 * One selectable service product: service sku, its price and short name, a sort name, a platform
 * id, a price and a selected flag.
 */
package com.jd.lib.productdetail.core.entitys.jdserverplus;

import java.io.Serializable;

public class JdServerProduct implements Serializable {
    public boolean isSelected;
    public String platformPid;
    public String price;
    public String serviceSku;
    public String serviceSkuPrice;
    public String serviceSkuShortName;
    public String sortName;
}
