/*
 * Plain data holder for one selectable item: display text, one SKU id or a list of them, a
 * sequence number, and position, dashed and selected flags.
 */
package com.jd.lib.productdetail.core.entitys.style;

import java.util.List;

/**
 * 规格、尺码 、颜色 一个item的内容封装
 */
public class PDStyleItemEntity {

    // 当前下标
    public int position;
    // 是否使用虚线样式
    public boolean isDashed = false;
    // 当前item是否被选中
    public boolean isSelect = false;
    public String valueTxt;
    public String skuId;
    public int specSequence = 0;

    public List<String> skuIds;
}
