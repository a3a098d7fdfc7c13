/*
 * Wraps a pickup address and a stock status string in a nested core object that may be null.
 */
package com.jd.lib.productdetail.core.entitys.paasentitiy;

import java.io.Serializable;

public class PaasSelfAddressEntity implements Serializable {
    public SelfAddressCore selfAddressCore;

    public static class SelfAddressCore implements Serializable {
        public String pickUpaddress;
        public String stockStatus;
    }
}
