package com.jd.lib.productdetail.core.entitys;

/**
 * ar彩妆接口
 */
public class PDArMakeUpEntity {
    /**
     * Both fields start null; nothing in this class fills them.
     */
    public String icon;//icon小图标
    public String jumpUrl;//跳转链接
}
