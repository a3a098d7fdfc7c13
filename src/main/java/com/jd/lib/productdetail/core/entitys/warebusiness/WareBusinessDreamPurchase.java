/*
 * Serializable set of display strings for this purchase section: button texts, icon, body and
 * title texts, progress bar texts, a limit number and a shadow color, with no logic.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessDreamPurchase implements Serializable {
    public String buyButton;
    public String dreamText;
    public String iconBodyText;
    public String iconTab;
    public String iconText;
    public String processBodyText;
    public String processTitleText;
    public String produceLimitNum;
    public String progressBarText1;
    public String progressBarText2;
    public String shadowColor;
    public String shareButton;
}
