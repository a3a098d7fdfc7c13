package com.jd.lib.productdetail.engine.entity.sizehelper;

/**
 * 尺码助手信息
 */
public class PDSizeHelperInfoEntity {

    /**
     * 辅助尺码信息标题
     */
    public String title;
    /**
     * 辅助尺码信息内容
     */
    public String size;
}
