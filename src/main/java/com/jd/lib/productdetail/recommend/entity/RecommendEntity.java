/*
 * The parsed result of the recommendation request: two identifiers and the list of floors.
 */
package com.jd.lib.productdetail.recommend.entity;

import java.util.List;

/**
 * uniformRecommend 的结果
 */
public class RecommendEntity {

    public String waterFlow;
    public String expid;
    /**
     * 推荐楼层，解析失败或为空时为 null
     */
    public List<RecommendTypeEntity> reasonFloorWareInfos;
}
