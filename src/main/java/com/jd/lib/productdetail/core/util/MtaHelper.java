/*
 * Adds only the sendEvent name over ProductDetailUtils.sendClickData; everything else is
 * inherited.
 */
package com.jd.lib.productdetail.core.util;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 旧版主图视图使用的埋点名 (本构建不上报), 实现见 ProductDetailUtils.
 */
public final class MtaHelper extends ProductDetailUtils {

    private MtaHelper() {
    }

    public static void sendEvent(String eventId, Object param) {
        sendClickData(eventId, param);
    }
}
