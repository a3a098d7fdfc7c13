/*
 * Serializable gift pool data: the GiftPool list with the canSelNum and total counts, promotion id
 * and tag, an image domain, and texts for changing and matching gifts.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.util.ArrayList;
import com.weltetia.common.entity.cart.GiftPool;
import java.io.Serializable;
import java.util.List;

public class WareBusinessGiftPools3C implements Serializable {
    public int canSelNum;
    public String changeGift;
    public ArrayList<GiftPool> giftPools;
    public String imgDomain;
    public String matchingGift;
    public String promoId;
    public String promoTag;
    public int total;
}
