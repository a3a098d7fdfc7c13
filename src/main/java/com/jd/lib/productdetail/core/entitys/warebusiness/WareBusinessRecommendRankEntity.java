package com.jd.lib.productdetail.core.entitys.warebusiness;

import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;

import java.io.Serializable;
import java.util.List;

public class WareBusinessRecommendRankEntity implements Serializable {
    /** 榜单商品: ProductFloorManager.showRecommend 经 productDetail.toList 转成 recommendRankList */
    public List<PDRecommendEntity> rankList;
}
