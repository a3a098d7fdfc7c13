/*
 * Reacts to a tap on a wrap cell. If the wrap exists and is not marked no-stock, it becomes the
 * adapter's selectedWrap, is stored in the view's tag and is forwarded to clickListener.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.giftshopping.entity.Wrap;

final class GiftWrapTwoClickListener implements View.OnClickListener {

    final GiftWrapAdapter adapter;

    final Wrap wrap;

    GiftWrapTwoClickListener(GiftWrapAdapter adapter, Wrap wrap) {
        this.adapter = adapter;
        this.wrap = wrap;
    }

    @Override
    public final void onClick(View v) {
        if (wrap != null && !wrap.stockStateDesc.equals(adapter.activity.getString(R.string.lib_pd_shopping_cart_no_stock))) {
            v.setTag(wrap);
            adapter.selectedWrap = wrap;
            if (adapter.clickListener != null) {
                adapter.clickListener.onClick(v);
            }
            // Redraws all rows, so the cell that was ticked before loses its tick and the new one
            // gains it.
            adapter.notifyDataSetChanged();
        }
    }
}
