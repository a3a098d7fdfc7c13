/*
 * Holds the title TextView of a service layer item, looked up once from the item view.
 */
package com.jd.lib.productdetail.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.productdetail.R;

public class IconTitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView titleView;

    public IconTitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.lib_pd_service_layer_title);
    }

    @Override
    public void onClick(View v) {

    }
}
