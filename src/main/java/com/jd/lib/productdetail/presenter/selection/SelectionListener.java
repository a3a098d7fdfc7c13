/*
 * Callbacks that ProductSelectPresenter fires as it recomputes the selection panel. During
 * refresh, the fee, stock, furniture, yanbao, server-plus and summary callbacks run before
 * onSelectionComplete. onDeliveryChanged is skipped when there are no delivery options, and list
 * arguments may be null.
 */
package com.jd.lib.productdetail.presenter.selection;

import com.jd.lib.productdetail.core.entitys.ProductFeeInfo;
import com.jd.lib.productdetail.core.entitys.jdserverplus.JdServerProduct;
import com.jd.lib.productdetail.engine.entity.yanbao.PDYanBaoItemEntity;

import java.util.List;

public interface SelectionListener {

    void onDeliveryChanged(String summary);

    void onYanbaoChanged(List<PDYanBaoItemEntity> list);

    void onFurnitureChanged(List<PDYanBaoItemEntity> list);

    void onServerPlusChanged(List<JdServerProduct> list);

    void onFeeSelected(ProductFeeInfo.FeeInfo feeInfo);

    void onStockChanged(String stockText);

    void onSummaryChanged(String summary);

    void onSelectionComplete();
}
