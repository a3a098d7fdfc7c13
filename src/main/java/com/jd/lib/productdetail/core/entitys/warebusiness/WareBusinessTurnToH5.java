/*
 * Serializable target for an H5 page: turnUrl and the isCanShare flag.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessTurnToH5 implements Serializable {
    public boolean isCanShare;
    public String turnUrl;
}
