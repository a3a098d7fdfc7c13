/*
 * Holds two URLs, an int business id, a phone number and a nested PDPrescriptionServiceEntity.
 */
package com.jd.lib.productdetail.engine.entity.prescription;

public class PDPrescriptionEntity {
    public String drugCertificateUrl;
    public String drugListUrl;
    public int drugBusinessId;
    public String phoneNumber;
    public PDPrescriptionServiceEntity drugServiceIcon;
}
