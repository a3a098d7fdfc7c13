package com.jd.lib.productdetail.engine.entity.yanbao;

/**
 * platformPid identifies an item; isSelected defaults to false until set.
 */
public class PDYanBaoItemEntity {

    /*---------------Json字段-------------------*/

    //虚拟的唯一标识
    public long platformPid;
    //服务商品的skuId
    public String skuId;

    /**
     * 分类名称
     */
    public String sortName;
    //tip
    public String tip;
    //价格
    public String price;
    //折扣
    public String discount;
    //是否选中
    public boolean isSelected;
}
