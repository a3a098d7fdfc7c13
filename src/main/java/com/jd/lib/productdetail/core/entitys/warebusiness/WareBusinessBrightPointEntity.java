/*
 * Serializable holder of the product's highlight text as a single string, with no logic.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessBrightPointEntity implements Serializable {
    public String brightPoints;
}
