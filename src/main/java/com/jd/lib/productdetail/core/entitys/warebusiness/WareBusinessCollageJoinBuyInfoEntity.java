/*
 * Serializable group-buy data: activity id, price, member count and the openButtonCw,
 * openButtonCwRight and separateButtonCw strings. WareBusinessData reads activityId to decide
 * between join-buy and pin-tuan.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessCollageJoinBuyInfoEntity implements Serializable {
    public String activityId;
    public String bpPrice;
    public String openButtonCw;
    public String openButtonCwRight;
    public String separateButtonCw;
    public String tuanMemberCount;
}
