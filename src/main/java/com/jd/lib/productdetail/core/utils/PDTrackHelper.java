package com.jd.lib.productdetail.core.utils;

/**
 * 旧版楼层使用的工具名: 埋点与价格格式, 实现见 ProductDetailUtils.
 */
public final class PDTrackHelper extends ProductDetailUtils {

    private PDTrackHelper() {
    }
}
