package com.jd.lib.productdetail.core.entitys.serviceIconList;

import java.io.Serializable;
import java.util.List;

public class PDServiceIconTrustEntity implements Serializable {
    public List<Object> iconList;
    public String iconUrl;
    public String separator;
}
