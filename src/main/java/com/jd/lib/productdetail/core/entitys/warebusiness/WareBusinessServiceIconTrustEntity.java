/*
 * Holds one trust-badge entry as serializable data: a list of WareBusinessServiceIconEntity items,
 * an icon URL, a separator string and a type string that getType returns.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;
import java.util.List;

public class WareBusinessServiceIconTrustEntity implements Serializable {
    public List<WareBusinessServiceIconEntity> iconListOne;
    public String iconUrl;
    public String separator;
    public String type;

    public String getType() {
        return type;
    }
}
