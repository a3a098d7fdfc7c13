package com.jd.lib.productdetail.engine.entity.skin;

import java.util.List;

/**
 * 商详购物车皮肤
 *
 */
public class PDSkinConfigEntity {

    /** 皮肤版本*/
    public long skinVersion;
    /** 配置*/
    public List<PDSkinItemEntity> skinList;

}
