package com.jd.lib.productdetail.core.base;

import java.io.Serializable;

/**
 * 楼层数据实体的基类.
 */
public class BaseEntity implements Serializable {
}
