/*
 * Serializable pair of image URLs, big and small, for one ware image.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessWareImageEntity implements Serializable {
    public String big;
    public String small;
}
