/*
 * Serializable recommendation data: an accessory list with its url, and a ranking entity that
 * holds the rank list.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;
import java.util.List;

public class WareBusinessRecommendEntity implements Serializable {
    public List<WareBusinessRecommendAccaListEntity> accessoryList;
    public String accessoryUrl;
    public WareBusinessRecommendRankEntity rankInfo;
}
