package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;
import java.util.List;

public class WareBusinessActivityEntity implements Serializable {
    public WareBusinessActivityEntity.BigSale bigSale;
    public List<WareBusinessActivityEntity.BigSale> bizActs;

    /** 大促活动条：图标和文案 */
    public static class BigSale implements Serializable {
        public String icon;
        public String desc;
    }
}
