package com.jd.lib.productdetail.core.base;

/**
 * 楼层容器的基类 (旧版楼层 core.floor.BaseFloor 继承它).
 */
public abstract class BaseContainer {
}
