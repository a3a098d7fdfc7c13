/*
 * Wraps the converted list of filter groups, each holding titled buttons.
 */
package com.jd.lib.productdetail.engine.entity.style;

import java.util.List;

/**
 * PDStyleEntity
 * 服务器下发的数据转换后的数据
 */
public class PDStyleEntity {

    public List<PDStyleFilterEntity> colorSize;
}
