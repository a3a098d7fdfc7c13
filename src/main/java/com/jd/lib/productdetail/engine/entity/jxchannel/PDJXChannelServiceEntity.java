/*
 * One service item, pairing an icon string with its description text.
 */
package com.jd.lib.productdetail.engine.entity.jxchannel;

public class PDJXChannelServiceEntity {
    public String serviceIcon;
    public String serviceDesc;
}
