/*
 * Adds nothing to JumpUtils; the private constructor prevents instances.
 */
package com.jd.lib.productdetail.navigation.jump;

import android.content.Context;

import com.jd.lib.productdetail.core.utils.JumpUtils;

/**
 * 服务图标等入口的跳转, 实现见 JumpUtils.
 */
public final class PageJumper extends JumpUtils {

    private PageJumper() {
    }
}
