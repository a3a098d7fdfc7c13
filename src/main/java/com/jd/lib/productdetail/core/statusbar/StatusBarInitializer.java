/*
 * A single static entry that forwards to PDCoreHelper.init; the class has no state and no
 * instances.
 */
package com.jd.lib.productdetail.core.statusbar;

import com.jd.lib.productdetail.core.helper.PDCoreHelper;

/**
 * 商详核心模块的一次性准备, 见 PDCoreHelper.
 */
public final class StatusBarInitializer {

    private StatusBarInitializer() {
    }

    public static void init() {
        PDCoreHelper.init();
    }
}
