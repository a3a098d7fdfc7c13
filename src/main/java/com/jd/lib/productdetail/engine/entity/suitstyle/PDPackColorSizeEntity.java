/*
 * Carries the bundle's color/size filter groups, an o2o sku id string and the prompt text for
 * choosing a spec.
 */
package com.jd.lib.productdetail.engine.entity.suitstyle;

import com.jd.lib.productdetail.engine.entity.style.PDStyleFilterEntity;

import java.util.List;

/**
 * PDPackColorSizeEntity
 *  套装下发的数据
 */
public class PDPackColorSizeEntity {

    public List<PDStyleFilterEntity> colorSize;
    public String o2oNewSkuId;
    //选择规格的提示语
    public String colorSizeTips;
}
