/*
 * One tip sub-entry made of a title and a text.
 */
package com.jd.lib.productdetail.core.entitys.installment;

import java.io.Serializable;

public class PDInstallmentTipListEntity implements Serializable {
    public String text;
    public String title;
}
