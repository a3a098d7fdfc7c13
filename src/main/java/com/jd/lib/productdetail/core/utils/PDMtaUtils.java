package com.jd.lib.productdetail.core.utils;

/**
 * 旧版楼层使用的工具名: 提示、数字格式、尺寸与埋点, 实现见 ProductDetailUtils.
 */
public final class PDMtaUtils extends ProductDetailUtils {

    private PDMtaUtils() {
    }
}
