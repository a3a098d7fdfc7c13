/*
 * One car model id with a flag for whether it is selected.
 */
package com.jd.lib.productdetail.core.entitys.caro2o;

import java.io.Serializable;

public class PDCarItemEntity implements Serializable {
    public String carModelId;
    public boolean isSelect;
}
