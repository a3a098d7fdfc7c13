package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessRecommendRankEntity implements Serializable {
    public String rankList;
}
