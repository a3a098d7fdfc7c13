/*
 * Icon, label and jump link for the ask-doctor entry; ProductDetailEntity.setAskDoc fills it from
 * the askDoc key.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDInternetHospitalEntity implements Serializable {
    public String icon;
    public String iconText;
    public String jumpUrl;
}
