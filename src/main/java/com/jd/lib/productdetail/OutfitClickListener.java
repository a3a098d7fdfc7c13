package com.jd.lib.productdetail;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.ui.JDDialog;

/**
 * 实名认证提示框的 "取消": 关闭提示框.
 */
final class OutfitClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final JDDialog dialog;

    OutfitClickListener(ProductDetailActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ProductDetailUtils.onClick("Productdetail_AuthenticationPopupCancel", "", ProductDetailActivity.CLASS_NAME,
                activity.product.skuId, activity.product.getSkuTag(), activity.product.getShopId());
        dialog.dismiss();
    }
}
