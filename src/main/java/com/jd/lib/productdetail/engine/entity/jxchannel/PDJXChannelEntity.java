/*
 * Holds jump text, title, title description and floor image strings, plus the list of
 * PDJXChannelServiceEntity service items.
 */
package com.jd.lib.productdetail.engine.entity.jxchannel;

import java.util.List;

public class PDJXChannelEntity {
    public String jxJumpText;
    public String jxTitle;
    public String jxTitleDesc;
    public String jxFloorImage;
    public List<PDJXChannelServiceEntity> jxService;
}
