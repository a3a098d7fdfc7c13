/*
 * Serializable data with an isSpecial flag, remainTime as a long and a title, with no logic.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessSpecialInfo implements Serializable {
    public boolean isSpecial;
    public long remainTime;
    public String title;
}
