/*
 * Fans-price floor data: the value; colors for the floor, background and text; an arrow image; tip
 * and focus texts; and the isFocus flag.
 */
package com.jd.lib.productdetail.core.entitys.fansprice;

import java.io.Serializable;

public class PdFansPriceEntity implements Serializable {
    public String value;
    public String fsFloorColor;
    public String focusText;
    public String fsArrowUrl;
    public String fsFloorBgColor;
    public String fsFloorTextColor;
    public boolean isFocus;
    public String noFocuxText;
    public String tipText;
}
