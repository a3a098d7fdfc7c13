/*
 * Serializable white-bar data: the ava and btUser flags, marketing text, a list of
 * PDWhiteBarPlanInfoEntity plans and a link URL.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import com.jd.lib.productdetail.core.entitys.PDWhiteBarPlanInfoEntity;
import java.io.Serializable;
import java.util.List;

public class WareBusinessWhiteBarEntity implements Serializable {
    public boolean ava;
    public boolean btUser;
    public String marketingText;
    public List<PDWhiteBarPlanInfoEntity> planInfos;
    public String url;
}
