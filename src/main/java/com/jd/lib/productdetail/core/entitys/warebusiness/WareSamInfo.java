/*
 * Serializable member data: membership and card flags, the new SKU and card id, URLs for binding,
 * experience and introduction, an area toast and the member price. isSamMember and samMember are
 * separate fields, and nothing here keeps them in step.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareSamInfo implements Serializable {
    public boolean isSamMember;
    public boolean isSamCard;
    public String samNewSku;
    public String cardId;
    public String boundCardUrl;
    public String experienceContent;
    public String experienceLinkUrl;
    public String areaToast;
    public String samIntroduceUrl;
    public boolean samMember;
    public String samPrice;
}
