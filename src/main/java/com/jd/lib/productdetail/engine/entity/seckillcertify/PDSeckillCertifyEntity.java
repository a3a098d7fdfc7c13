/*
 * Holds the top title, its colour, bottom description, background colour and explanation link for
 * one banner.
 */
package com.jd.lib.productdetail.engine.entity.seckillcertify;

public class PDSeckillCertifyEntity {

    /**
     * 顶部文本内容
     */
    public String title;
    /**
     * 文本颜色
     */
    public String color;
    /**
     * 底部描述信息文本
     */
    public String desc;
    /**
     * Banner背景色
     */
    public String bgColor;
    /**
     * 秒杀保价说明链接
     */
    public String url;
}
