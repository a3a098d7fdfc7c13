package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessPromotionNoticeEntity implements Serializable {
    public long remainTime;
    public String tip;
}
