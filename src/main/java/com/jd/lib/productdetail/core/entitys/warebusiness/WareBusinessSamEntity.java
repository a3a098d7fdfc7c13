/*
 * Serializable card data: bind url, card id, card and member flags, and a reference to the main
 * WareBusinessData.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessSamEntity implements Serializable {
    public String boundCardUrl;
    public String cardId;
    public WareBusinessData mSkuBaseData;
    public boolean samCard;
    public boolean samMember;
}
