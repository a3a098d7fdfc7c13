/*
 * Serializable prescription-drug data. WareBusinessData treats any non-null instance as a
 * prescription product, and the fields here supply the service icon, a level flag, a business id
 * and links.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import com.jd.lib.productdetail.engine.entity.prescription.PDPrescriptionServiceEntity;
import java.io.Serializable;

public class WareBusinessDrugEntity implements Serializable {
    /** 处方药服务标(服务栏) */
    public PDPrescriptionServiceEntity drugServiceIcon;
    public boolean drugLevelShow;
    public String drugBusinessId;
    public String drugCertificateUrl;
    public String drugListUrl;
    public String jumpDeskUrl;
}
