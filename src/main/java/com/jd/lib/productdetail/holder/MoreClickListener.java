/*
 * Handles taps on the more button. It reports a click whose parameter is 1 when the message red
 * dot shows and 0 otherwise, along with the page's search, sku and shop values, then calls
 * showMenu.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.holder.action.ToolbarMenuHolder;

final class MoreClickListener implements View.OnClickListener {
    private final MoreMenuHolder holder;

    MoreClickListener(MoreMenuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ProductDetailUtils.onClick("Productdetail_TopFunction", ((ToolbarMenuHolder) holder.getHolder()).hasMessageRedDot() ? "1" : "0", holder.activityClassName, holder.presenter.getSearchParam(), holder.presenter.getSkuTag(), holder.presenter.getShopId());
        holder.showMenu();
    }
}
