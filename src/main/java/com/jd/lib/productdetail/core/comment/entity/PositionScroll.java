/*
 * Mutable pair of ints, position and distance, both 0 until set; no range is enforced, so callers
 * restoring a scroll must check the values against the list.
 */
package com.jd.lib.productdetail.core.comment.entity;

/**
 * 横向卡片列表的滚动位置：第一个可见条目及其偏移
 */
public class PositionScroll {

    private int position;
    private int distance;

    public PositionScroll() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
