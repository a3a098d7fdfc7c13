/*
 * Serializable purchase limits as ints: maximum, minimum, purchase limit and remaining stock;
 * absent values read as 0.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessPucchaseLimitEntity implements Serializable {
    public int maxLimit;
    public int minLimit;
    public int purchaseLimit;
    public int stockRemain;
}
