/*
 * Delivery-install options for a product, held as a concrete ArrayList, plus a url.
 */
package com.jd.lib.productdetail.core.entitys.delivery;

import java.io.Serializable;
import java.util.ArrayList;

public class PDDeliveryInstallEntity implements Serializable {
    public ArrayList<PDDeliveryOptionEntity> optionList;
    public String url;
}
