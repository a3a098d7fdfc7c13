/*
 * Callbacks that update parts of the style selection area: tip text, fee info, delivery text,
 * extended-service and furniture service lists, stock count, the in-shop car service state and
 * plus-service products. Each method covers one of these parts.
 */
package com.jd.lib.productdetail.core.base.callback;

import com.jd.lib.productdetail.core.entitys.ProductFeeInfo;
import com.jd.lib.productdetail.core.entitys.jdserverplus.JdServerProduct;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoItemEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

/**
 * 规格选择区: 随所选规格、配送、服务、库存的变化更新.
 */
public interface StyleViewCallback extends IBaseUI {
    void changeBaseInfo(String styleTip);

    void changeFeeInfo(ProductFeeInfo.FeeInfo feeInfo);

    void changeDisTributeView(String distribute);

    void changeServiceInfo(List<PDYanBaoItemEntity> services);

    void changeFurnitureView(List<PDYanBaoItemEntity> furnitures);

    void changeStockNum(String stockNum);

    void changeCarBundlingView(boolean isInShopService);

    void changeJdServerPlusView(List<JdServerProduct> products);
}
