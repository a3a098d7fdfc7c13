/*
 * Result of an appointment operation: a failure toast text and flags for success, a generic flag
 * and add-to-cart success.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDOperAppointEntity implements Serializable {
    public String appFailToast;
    public boolean appSuccess;
    public boolean flag;
    public boolean isAddCartSuccess;
}
