/*
 * Records a one-time flag: init sets it, repeated calls are harmless, and isInitialized reads it
 * under the same class lock.
 */
package com.jd.lib.productdetail.core.helper;

/**
 * 商详核心模块的一次性准备 (标题栏创建状态栏时调用). 本构建的核心模块没有需要提前准备的内容.
 */
public final class PDCoreHelper {
    private static boolean initialized;

    private PDCoreHelper() {
    }

    public static synchronized void init() {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
