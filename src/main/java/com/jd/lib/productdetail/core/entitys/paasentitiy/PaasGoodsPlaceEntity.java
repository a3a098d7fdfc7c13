/*
 * Wraps one origin text, ProductOriginInfo, in a nested core object that can itself be null.
 */
package com.jd.lib.productdetail.core.entitys.paasentitiy;

import java.io.Serializable;

public class PaasGoodsPlaceEntity implements Serializable {
    public GoodsPlacePointCore goodsPlacePointCore;

    public static class GoodsPlacePointCore implements Serializable {
        public String ProductOriginInfo;
    }
}
