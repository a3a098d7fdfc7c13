package com.jd.lib.productdetail.core.entitys.caro2o;

import java.io.Serializable;

public class PDCarEntity implements Serializable {
    public String addCarUrl;
    public String carManagerUrl;
}
