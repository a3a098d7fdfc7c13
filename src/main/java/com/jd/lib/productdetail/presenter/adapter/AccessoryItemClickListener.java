/*
 * Handles a tap on one accessory row. The tap is ignored unless the item has a sku id and
 * ProductDetailUtils.canClick allows it. Otherwise it reports the click and opens that sku's
 * detail page. The adapter is used only to supply the context.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.entitys.accessory.PDAccessoryItemEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;

/**
 * 配件楼层的一项: 打开该配件的商详页.
 */
final class AccessoryItemClickListener implements View.OnClickListener {
    final AccessoryRecyclerAdapter adapter;
    final PDAccessoryItemEntity item;

    AccessoryItemClickListener(AccessoryRecyclerAdapter adapter, PDAccessoryItemEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item == null || TextUtils.isEmpty(item.skuId) || !ProductDetailUtils.canClick()) {
            return;
        }
        ProductDetailUtils.onClick("Productdetail_Accessory", item.skuId, "com.jd.lib.productdetail.ProductDetailActivity", item.skuId);
        ProductDetailNavigator.startFromSkuId(adapter.context, item.skuId);
    }
}
