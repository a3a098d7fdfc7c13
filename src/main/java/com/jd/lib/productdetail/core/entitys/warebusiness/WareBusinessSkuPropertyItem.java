/*
 * Serializable pair of an icon link and an info string for one SKU property row.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessSkuPropertyItem implements Serializable {
    public String iconLink;
    public String info;
}
