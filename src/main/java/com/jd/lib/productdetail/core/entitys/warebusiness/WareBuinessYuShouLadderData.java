/*
 * Serializable holder of one int field and one string field, with no behavior.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBuinessYuShouLadderData implements Serializable {
    public int c;
    public String m;
}
