/*
 * Describes one warranty category: its id, name, image and the products it offers.
 */
package com.jd.lib.productdetail.engine.entity.yanbao;

import java.util.List;

public class PDYanBaoGroupEntity {

    /**
     * 当前分类标识(默认提醒用户可选类型使用)
     */
    public long productId;
    public String sortName;
    public String imgUrl;
    public List<PDYanBaoItemEntity> products;

}
