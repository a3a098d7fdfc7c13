/*
 * White-bar data: availability and user flags, marketing text, a link, and the list of plans
 * offered.
 */
package com.jd.lib.productdetail.core.entitys;

import java.util.List;
import java.io.Serializable;

public class PDWhiteBarInfoEntity implements Serializable {
    public boolean isAva;
    public boolean isBtUser;
    public String marketingText;
    public List<PDWhiteBarPlanInfoEntity> planInfos;
    public String url;
}
