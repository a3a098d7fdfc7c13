/*
 * Holds the list of service products offered with an item.
 */
package com.jd.lib.productdetail.core.entitys.jdserverplus;

import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoItemEntity;
import java.io.Serializable;
import java.util.List;

public class PlusListEntity implements Serializable {
    public List<JdServerProduct> products;
}
