/*
 * Enum singleton holding the shared current-product filter and whether the user has switched it.
 * Both flags are volatile, so every thread reads the latest write.
 */
package com.jd.lib.productdetail.comment;

/**
 * 评论列表“当前商品”筛选状态，多个页面共用
 */
public enum CommentSwitchState {
    INSTANCE;

    /**
     * 是否只看当前商品
     */
    private volatile boolean currentSkuChecked;
    /**
     * 用户是否切换过“当前商品”
     */
    private volatile boolean skuSwitched;

    public boolean isCurrentSkuChecked() {
        return currentSkuChecked;
    }

    public void setCurrentSkuChecked(boolean checked) {
        currentSkuChecked = checked;
    }

    public boolean isSkuSwitched() {
        return skuSwitched;
    }

    public void setSkuSwitched(boolean switched) {
        skuSwitched = switched;
    }

    /**
     * Writes the same flag as setSkuSwitched.
     */
    public void setSwitchChanged(boolean changed) {
        skuSwitched = changed;
    }
}
