/*
 * Data for one message coupon: batch, role and exclusive ids, an encrypted key, the sku, an int
 * model and the alert text.
 */
package com.jd.lib.productdetail.core.entitys.coupon;

import java.io.Serializable;

public class PdMessageCouponEntity implements Serializable {
    public String alertContent;
    public String batchId;
    public int couponModel;
    public String encryptedKey;
    public String exclusiveId;
    public String roleId;
    public String sku;
}
