/*
 * A delivery tip made of a title and a detail text.
 */
package com.jd.lib.productdetail.core.entitys.arrivehome;

import java.io.Serializable;

public class PdArriveDeliverTipEntity implements Serializable {
    public String title;
    public String detail;

}
