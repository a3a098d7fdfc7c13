package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;
import java.util.List;

public class MatchPurchaseEntity implements Serializable {
    public List<Object> mpList;
    public String mpTitle;
}
