/*
 * Handles a tap on a wrap cell. An in-stock wrap is put into the tapped view's tag, made the
 * adapter's selection and passed on to the adapter's clickListener, and then the list refreshes. A
 * null wrap, or one whose description equals the no-stock string, is ignored.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.giftshopping.entity.Wrap;

final class GiftWrapOneClickListener implements View.OnClickListener {

    final GiftWrapAdapter adapter;

    final Wrap wrap;

    GiftWrapOneClickListener(GiftWrapAdapter adapter, Wrap wrap) {
        this.adapter = adapter;
        this.wrap = wrap;
    }

    @Override
    public final void onClick(View v) {
        if (wrap != null && !wrap.stockStateDesc.equals(adapter.activity.getString(R.string.lib_pd_shopping_cart_no_stock))) {
            // The tag is set before forwarding, so the outer listener can read the chosen wrap
            // from the view.
            v.setTag(wrap);
            adapter.selectedWrap = wrap;
            if (adapter.clickListener != null) {
                adapter.clickListener.onClick(v);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
