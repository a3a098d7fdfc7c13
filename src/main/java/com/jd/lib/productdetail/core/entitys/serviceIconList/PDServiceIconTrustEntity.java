/*
 * Trust section of the service icons: a guide text with jump target, its own icon list, an icon
 * and a separator.
 */
package com.jd.lib.productdetail.core.entitys.serviceIconList;

import java.io.Serializable;
import java.util.List;

public class PDServiceIconTrustEntity implements Serializable {
    public String guideText;
    public String guideJumpUrl;
    public List<PDServiceIconEntity> iconList;
    public String iconUrl;
    public String separator;
}
