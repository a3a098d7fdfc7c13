/*
 * A titled tip with a list of sub-entries, each a title and text pair.
 */
package com.jd.lib.productdetail.core.entitys.installment;

import java.io.Serializable;
import java.util.ArrayList;

public class PDInstallmentTipEntity implements Serializable {
    public ArrayList<PDInstallmentTipListEntity> subList;
    public String title;
}
