package com.jd.lib.productdetail.core.base;

/**
 * 通用业务楼层数据的基类
 */
public abstract class BaseEntity {
}
