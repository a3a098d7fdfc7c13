package com.jd.lib.productdetail.giftshopping;

/**
 * tab点击回调
 */
public interface TabClickListener {
    /**
     * @param index 被点击tab的位置
     */
    void onTabClick(int index);
}
