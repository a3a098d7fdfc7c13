/*
 * Serializable name-floor data: collect and collected texts, an untyped image list and an
 * attention flag.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;
import java.util.List;

public class WareBusinessNameEntity implements Serializable {
    public String collectTxt;
    public String collectedTxt;
    public List<Object> imgToWareName;
    public boolean showAttention;
}
