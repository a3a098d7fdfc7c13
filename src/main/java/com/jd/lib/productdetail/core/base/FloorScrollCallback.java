package com.jd.lib.productdetail.core.base;

/**
 * 楼层列表的滚动回调, 参数为列表已滚过的距离.
 */
public interface FloorScrollCallback {
    /** 滚动停止 */
    void onScrollIdle(int offset);

    /** 每次滚动 */
    void onScrollChanged(int offset);
}
