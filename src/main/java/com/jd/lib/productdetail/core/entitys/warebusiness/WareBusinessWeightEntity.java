/*
 * Serializable title and content strings for the weight row.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessWeightEntity implements Serializable {
    public String content;
    public String title;
}
