/*
 * Empty subclass of ProductDetailUtils; every member it offers is inherited.
 */
package com.jd.lib.productdetail.core.utils;

/**
 * 旧版代码使用的工具名, 实现见 ProductDetailUtils.
 */
public final class ColorUtils extends ProductDetailUtils {

    private ColorUtils() {
    }
}
