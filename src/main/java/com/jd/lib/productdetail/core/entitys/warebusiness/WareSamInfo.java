package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareSamInfo implements Serializable {
    public String samIntroduceUrl;
    public boolean samMember;
    public String samPrice;
}
