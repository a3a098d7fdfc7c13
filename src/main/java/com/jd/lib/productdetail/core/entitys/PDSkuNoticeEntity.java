/*
 * Result of a sku notice request: a success flag with a code and a message.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDSkuNoticeEntity implements Serializable {
    public boolean success;
    public String code;
    public String msg;

}
