/*
 * Int constants for floor themes, read by FloorThemeHelper. The private constructor prevents
 * instances.
 */
package com.jd.lib.productdetail.core.floor;

/**
 * 楼层主题（大促变肤时由商品数据指定）
 */
public final class FloorTheme {
    /** 默认主题 */
    public static final int DEFAULT = 0;
    /** 红色主题 */
    public static final int RED = 1;
    /** 金色主题 */
    public static final int GOLD = 2;
    /** 黑色主题 */
    public static final int BLACK = 3;

    private FloorTheme() {
    }
}
