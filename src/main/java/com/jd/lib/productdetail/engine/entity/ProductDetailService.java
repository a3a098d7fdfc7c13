package com.jd.lib.productdetail.engine.entity;

/**
 * 服务栏中的一项服务或提示
 */
public class ProductDetailService {

    /**
     * 完整说明，展示在服务浮层
     */
    public String name;
    /**
     * 简称，展示在服务栏
     */
    public String subName;
    public String imgUrl;
    /**
     * 服务类型，如 5 处方药、6 OTC、8 不支持提示
     */
    public int serviceType;
    /**
     * 是否使用警示图标
     */
    public boolean isUseWarningIcon;
}
