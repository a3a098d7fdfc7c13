/*
 * Holds no logic; availableTime is a long while the amount and text stay as server strings and are
 * not parsed here.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

/**
 * 价格楼层的天眼降价说明：降价金额、说明文案和有效时长。
 */
public class PdEyeSightEntity implements Serializable {
    public long availableTime;
    public String priceContent;
    public String priceReduce;
}
