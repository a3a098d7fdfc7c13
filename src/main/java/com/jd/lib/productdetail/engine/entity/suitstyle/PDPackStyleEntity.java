/*
 * Holds a bundle style reply: code, message and ware info.
 */
package com.jd.lib.productdetail.engine.entity.suitstyle;

/**
 * PDPackStyleEntity
 * 服务器下发套餐属性数据
 */
public class PDPackStyleEntity {

    public int code;
    public String message;
    public PDPackStyleWareEntity wareInfo;
}
