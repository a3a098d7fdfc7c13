package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessCollageRulesEntity implements Serializable {
    public String title;
    public String content;
    public String jumpUrl;

}
