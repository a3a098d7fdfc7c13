/*
 * First-purchase gift state: a status code and the URL to open; the class only holds fields.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDFirstTimePurchaseEntity implements Serializable {
    /** 1 可领首购礼，0 已领过 */
    public int status;
    public String url;

}
