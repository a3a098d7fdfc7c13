/*
 * Serializable basic product identity: name, SKU id and vendor id, all kept as strings.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBasicInfo implements Serializable {
    public String name;
    public String skuId;
    public String venderId;
}
