/*
 * One service line, pairing a title string with a subtitle string.
 */
package com.jd.lib.productdetail.engine.entity.oversea;

public class PDOverSeaServiceListEntity {
    public String serviceSubTitle;
    public String serviceTitle;
}
