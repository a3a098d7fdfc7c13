/*
 * Passes the count confirmed in the quantity dialog straight to the gift shopping activity's
 * updateProductNum, with no range check here.
 */
package com.jd.lib.productdetail.giftshopping;

import com.jd.lib.productdetail.core.views.CartEditCountDialog;

/**
 * 数量弹框确定后更新主商品数量
 */
final class NumChangeListener implements CartEditCountDialog.EditTextNumChangeListener {
    final GiftShoppingActivity activity;

    NumChangeListener(GiftShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNumChanged(int num) {
        activity.updateProductNum(num);
    }
}
