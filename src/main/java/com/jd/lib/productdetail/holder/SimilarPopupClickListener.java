/*
 * Handles the similar-product popup. It reports the click with areaSkuId, closes the dialog, then
 * passes areaSkuId to the cart action holder.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.holder.action.CartActionHolder;
import com.weltetia.common.ui.JDDialog;

final class SimilarPopupClickListener implements View.OnClickListener {

    final JDDialog dialog;
    final DetailHolder holder;

    SimilarPopupClickListener(DetailHolder holder, JDDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        ProductDetailUtils.onClick("Productdetail_SimilarPopup", holder.productInfo.mBasicInfo.areaSkuId, holder.pageId, holder.productInfo.skuId, holder.productInfo.getSkuTag(), holder.productInfo.getShopId());
        // The dialog closes before the dispatch, so whatever the action holder starts is not shown
        // beneath a dialog that is still open.
        dialog.dismiss();
        ((CartActionHolder) holder.getActionHolder()).dispatchEvent(holder.productInfo.mBasicInfo.areaSkuId);
    }

}
