/*
 * Wraps a single selling-point text in a nested core object that callers must null-check.
 */
package com.jd.lib.productdetail.core.entitys.paasentitiy;

import java.io.Serializable;

public class PaasSellPointEntity implements Serializable {
    public SellPointCore sellPointCore;

    public static class SellPointCore implements Serializable {
        public String sellingPointInfo;
    }
}
