/*
 * Turns a plain view click into an item click on the wrapped listener. The holder's adapter
 * position is passed as both position and id, and the parent argument is null.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;
import android.widget.AdapterView;

final class MatchPurchaseClickListener implements View.OnClickListener {
    final MatchPurchaseViewHolder holder;
    final AdapterView.OnItemClickListener listener;

    MatchPurchaseClickListener(MatchPurchaseViewHolder holder, AdapterView.OnItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // With no listener set, the click is dropped.
        if (listener != null) {
            listener.onItemClick(null, v, holder.getAdapterPosition(), holder.getAdapterPosition());
        }
    }
}
