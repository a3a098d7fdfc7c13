/*
 * Describes one color/size selection button: its position, sku ids, display text, spec index, and
 * selected and dashed-border states.
 */
package com.jd.lib.productdetail.engine.entity.style;

import java.util.List;

/**
 * PDStyleItemEntity
 * 颜色尺寸选择按钮样式
 */
public class PDStyleItemEntity {
    public int position;
    //skuId
    public String skuId;
    //text value
    public String valueTxt;
    //spec属性所在的索引，如果是2，那颜色和尺码只占data[0]和data[1]，第二个规格的属性id需从data[2]获取
    public int specSequence;
    //是否选中
    public boolean isSelect;
    //Button背景是否是虚线
    public boolean isDashed;
    public List<String> skuIds;
}
