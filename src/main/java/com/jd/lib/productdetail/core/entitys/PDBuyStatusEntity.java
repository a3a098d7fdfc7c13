/*
 * Serializable wrapper around a list of buy-status strings; it has no behavior of its own.
 */
package com.jd.lib.productdetail.core.entitys;

import java.util.List;
import java.io.Serializable;

public class PDBuyStatusEntity implements Serializable {
    /** 其他用户的购买动态(弹幕) */
    public List<String> buyStatusList;

}
