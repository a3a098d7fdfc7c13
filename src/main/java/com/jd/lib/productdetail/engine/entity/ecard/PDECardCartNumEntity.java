package com.jd.lib.productdetail.engine.entity.ecard;

/**
 * 获取当前购物车商品数量接口返回字段
 */
public class PDECardCartNumEntity {

    /**
     * 接口唯一标识
     */
    public String functionID;

    /**
     * 接口返回值
     */
    public String code;

    /**
     * 错误码信息
     */
    public String errorMessage;

    /**
     * 错误码
     */
    public String errorCode;

    /**
     * 购物车商品数量
     */
    public int num;
}
