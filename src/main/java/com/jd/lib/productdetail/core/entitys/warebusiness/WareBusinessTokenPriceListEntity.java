/*
 * Serializable pair of strings, content and contentTitle, for one token price list entry.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessTokenPriceListEntity implements Serializable {
    public String content;
    public String contentTitle;
}
