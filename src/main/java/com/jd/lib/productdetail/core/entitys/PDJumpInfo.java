/*
 * Jump target made of a type, a type id and a URL, with no logic.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDJumpInfo implements Serializable {
    public String type;
    public String typeId;
    public String url;
}
