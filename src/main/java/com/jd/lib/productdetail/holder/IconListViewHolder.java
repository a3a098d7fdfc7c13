/*
 * Holds the four views of one service icon row: short name, icon, name and arrow. They are looked
 * up once from the item view, and the holder registers itself as the click listener of the whole
 * item.
 */
package com.jd.lib.productdetail.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;

public class IconListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView shortNameView;
    public SimpleDraweeView iconView;
    public TextView nameView;
    public SimpleDraweeView arrowView;

    public IconListViewHolder(View itemView) {
        super(itemView);
        // Registering here makes the entire row clickable and routes its taps to onClick below.
        itemView.setOnClickListener(this);
        shortNameView = itemView.findViewById(R.id.detail_service_item_short_name);
        iconView = itemView.findViewById(R.id.detail_service_item_img);
        nameView = itemView.findViewById(R.id.detail_service_item_name);
        arrowView = itemView.findViewById(R.id.pd_service_arrow_img);
    }

    @Override
    public void onClick(View v) {

    }
}
