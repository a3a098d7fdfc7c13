package com.jd.lib.productdetail.engine.entity.secondhand;

/**
 * 二手平台加价购+商详服务上门活动+搭配购
 */
public class PDSecondHandEntity {

    /**
     * 二手平台加价购+商详服务上门活动:redIcon
     */
    public String image;

    /**
     * 搭配购
     */
    public String text;
}
