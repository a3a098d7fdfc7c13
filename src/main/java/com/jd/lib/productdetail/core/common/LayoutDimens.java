/*
 * Holds one shared size: 50 dp converted to pixels once, when the class loads.
 */
package com.jd.lib.productdetail.core.common;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 *
 * 供业务使用的布局dms汇总
 *
 */

public final class LayoutDimens {

    public static final int DEFAULT_SIZE = ProductDetailUtils.dpToPx(50f);

}
