/*
 * Handles a tap on a popup menu entry. Unless the menu holder is destroyed or canClick refuses, it
 * toggles the popup through showMenu and passes the position to the logic holder's
 * handleMenuClick.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;
import android.widget.AdapterView;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.holder.action.ToolbarMenuHolder;

final class MoreMenuItemClickListener implements AdapterView.OnItemClickListener {
    private final MoreMenuHolder holder;

    MoreMenuItemClickListener(MoreMenuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!holder.destroyed && ProductDetailUtils.canClick()) {
            holder.showMenu();
            ((ToolbarMenuHolder) holder.getHolder()).handleMenuClick(position);
        }
    }
}
