/*
 * Click handler for a dialog button that opens the entity's url through JumpUtils. It then records
 * a click event tagged with the current product's sku id, sku tag and shop id, and dismisses the
 * dialog it was built with. All three references are fixed at construction, so one instance serves
 * one dialog.
 */
package com.jd.lib.productdetail;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.PDLVEntity;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.ui.JDDialog;

/**
 * 跳转到认证页面
 */
final class AuthenticateClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;
    final PDLVEntity entity;
    final JDDialog dialog;

    AuthenticateClickListener(ProductDetailActivity activity, PDLVEntity entity,JDDialog dialog) {
        this.activity = activity;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // A null action is passed, so the page is chosen by the url alone.
        JumpUtils.openUrl(activity.mContext, null, entity.url);
        ProductDetailUtils.onClick("Productdetail_GotoAuthenticate",
                "", ProductDetailActivity.CLASS_NAME, activity.product.skuId,
                activity.product.getSkuTag(), activity.product.getShopId());
        //跳转到认证页面之后关闭弹框
        dialog.dismiss();
    }
}
