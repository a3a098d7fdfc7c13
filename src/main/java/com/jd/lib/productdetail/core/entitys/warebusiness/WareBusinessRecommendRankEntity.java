/*
 * Serializable wrapper holding one list of recommended products for a ranking, with no logic.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;

import java.io.Serializable;
import java.util.List;

public class WareBusinessRecommendRankEntity implements Serializable {
    /** 排行榜商品 */
    public List<PDRecommendEntity> rankList;
}
