/*
 * One delivery or install option with its name, price, tip, platform id and selected flag.
 */
package com.jd.lib.productdetail.core.entitys.delivery;

import java.io.Serializable;

public class PDDeliveryOptionEntity implements Serializable {
    public boolean isSelected;
    public String platformPid;
    public String price;
    public String sortName;
    public String tip;
}
