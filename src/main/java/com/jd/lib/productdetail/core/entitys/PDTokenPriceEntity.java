/*
 * Price-tip data: one value, a tip title and a list of PDTokenPriceListEntity rows for the tip
 * content.
 */
package com.jd.lib.productdetail.core.entitys;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

public class PDTokenPriceEntity implements Serializable {
    /** 大金额(券后价等) */
    public String value;
    public String tipsTitle;
    public ArrayList<PDTokenPriceListEntity> tipsContents;

}
