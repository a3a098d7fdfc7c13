/*
 * Serializable price value with its color string and a focus flag.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessFsPriceEntity implements Serializable {
    public String color;
    public boolean isFocus;
    public String value;
}
