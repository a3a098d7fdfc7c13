package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessDrugEntity implements Serializable {
    public boolean drugLevelShow;
    public String drugBusinessId;
    public String drugCertificateUrl;
    public String drugListUrl;
    public String jumpDeskUrl;
}
