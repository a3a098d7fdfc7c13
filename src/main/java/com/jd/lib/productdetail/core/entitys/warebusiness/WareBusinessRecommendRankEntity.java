package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;
import java.util.List;

public class WareBusinessRecommendRankEntity implements Serializable {
    public List<Object> rankList;
}
