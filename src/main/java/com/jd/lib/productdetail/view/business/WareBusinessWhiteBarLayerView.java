/*
 * Lets the inherited white-bar instalment layer show a floor's WareBusinessWhiteBarEntity. The
 * entity is turned into a JSON string and parsed back as a PDWhiteBarInfoEntity, which then goes
 * to the inherited bind overload.
 */
package com.jd.lib.productdetail.view.business;

import android.content.Context;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.core.entitys.PDWhiteBarInfoEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWhiteBarEntity;
import com.jd.lib.productdetail.view.PDWhiteBarLayerView;

/**
 * 白条分期浮层（业务楼层数据版）：楼层的白条数据按同名字段转成浮层数据后展示
 */
public class WareBusinessWhiteBarLayerView extends PDWhiteBarLayerView {

    public WareBusinessWhiteBarLayerView(Context context, ProductDetailEntity product) {
        super(context, product);
    }

    public void bindWhitebarLayerData(WareBusinessWhiteBarEntity entity) {
        // A null entity is ignored, and the layer keeps whatever it was last bound with.
        if (entity != null) {
            bindWhitebarLayerData(JDJSON.parseObject(JDJSON.toJSONString(entity), PDWhiteBarInfoEntity.class));
        }
    }
}
